// Stand-in for Tencent IM's com.tencent.TIMConversationType (not served by any reachable registry;
// the chat server can't be had here, so groups and messages live in this process): the kind of a
// conversation.
package com.tencent;

public enum TIMConversationType {
    Group
}
