// Stand-in for Tencent IM's com.tencent.TIMCallBack (not served by any reachable registry; the chat
// server can't be had here, so groups and messages live in this process): the answer to an
// operation.
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
