// Stand-in for Tencent IM's com.tencent.TIMUserStatusListener (not served by any reachable
// registry; the chat server can't be had here, so groups and messages live in this process): hears
// that the signed-in user was put offline or that the user's signature expired.
package com.tencent;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
