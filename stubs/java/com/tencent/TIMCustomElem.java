// Stand-in for Tencent IM's com.tencent.TIMCustomElem (not served by any reachable registry; the
// chat server can't be had here, so groups and messages live in this process): a part of a message
// holding the app's own bytes.
package com.tencent;

public class TIMCustomElem extends TIMElem {

    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
