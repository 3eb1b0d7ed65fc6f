// Stand-in for Tencent IM's com.tencent.TIMMessage (not served by any reachable registry; the chat
// server can't be had here, so groups and messages live in this process): a message: its parts, and
// once sent, its sender and conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    String sender;
    TIMConversation conversation;

    /** Adds a part; 0 when added. */
    public int addElement(TIMElem element) {
        elements.add(element);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
