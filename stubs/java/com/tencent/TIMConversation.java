// Stand-in for Tencent IM's com.tencent.TIMConversation (not served by any reachable registry; the
// chat server can't be had here, so groups and messages live in this process): a group's
// conversation. A message sent by a member goes to the message listeners of this process.
package com.tencent;

public class TIMConversation {

    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    /** The group id. */
    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        String sender = manager.loginUserOrNull();
        if (sender == null) {
            manager.answerError(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        int error = TIMGroupManager.getInstance().checkMember(peer, sender);
        if (error != 0) {
            manager.answerError(callBack, error, "can't send to group " + peer);
            return;
        }
        message.sender = sender;
        message.conversation = this;
        manager.answer(callBack, message);
        // Unlike the real service, this hands the message to the sender's own listeners too.
        manager.deliver(message);
    }
}
