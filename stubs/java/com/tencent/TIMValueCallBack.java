// Stand-in for Tencent IM's com.tencent.TIMValueCallBack (not served by any reachable registry; the
// chat server can't be had here, so groups and messages live in this process): the answer to an
// operation that gives a value.
package com.tencent;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T value);
}
