// Stand-in for Tencent IM's com.tencent.TIMElem (not served by any reachable registry; the chat
// server can't be had here, so groups and messages live in this process): one part of a message.
package com.tencent;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
