// Stand-in for Tencent IM's com.tencent.TIMGroupTipsType (not served by any reachable registry; the
// chat server can't be had here, so groups and messages live in this process): what a group tips
// message tells.
package com.tencent;

public enum TIMGroupTipsType {
    Join,
    Quit
}
