// Stand-in for Tencent IM's com.tencent.TIMGroupSettings (not served by any reachable registry; the
// chat server can't be had here, so groups and messages live in this process): the group settings
// given at start-up; the defaults are all there is.
package com.tencent;

public class TIMGroupSettings {
}
