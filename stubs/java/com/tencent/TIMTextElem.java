// Stand-in for Tencent IM's com.tencent.TIMTextElem (not served by any reachable registry; the chat
// server can't be had here, so groups and messages live in this process): a text part of a message.
package com.tencent;

public class TIMTextElem extends TIMElem {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
