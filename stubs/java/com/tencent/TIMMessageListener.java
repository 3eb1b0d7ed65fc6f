// Stand-in for Tencent IM's com.tencent.TIMMessageListener (not served by any reachable registry;
// the chat server can't be had here, so groups and messages live in this process): hears the
// messages sent to a group the user is in.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

    /** True when the listener used the messages. */
    boolean onNewMessages(List<TIMMessage> messages);
}
