// Stand-in for Tencent IM's com.tencent.TIMElemType (not served by any reachable registry; the chat
// server can't be had here, so groups and messages live in this process): the kind of a message
// element.
package com.tencent;

public enum TIMElemType {
    Text,
    GroupTips
}
