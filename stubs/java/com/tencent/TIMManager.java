// Stand-in for Tencent IM's com.tencent.TIMManager (not served by any reachable registry; the chat
// server can't be had here, so groups and messages live in this process): start-up, sign-in of the
// one user of this process, the message listeners, and the conversations. Answers come on the main
// thread, as the real service's do.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager instance = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /** Nothing is reported here anyway. */
    public void disableAutoReport() {
    }

    /** Groups and messages need no set-up in this process. */
    public void init(Context context) {
    }

    /** The default group settings are all there is. */
    public void initGroupSettings(TIMGroupSettings groupSettings) {
    }

    /**
     * Kept, though never called: with no server, no other device can put the user offline and no
     * signature expires.
     */
    public void setUserStatusListener(TIMUserStatusListener userStatusListener) {
    }

    /** Signs the identifier in; an identifier or signature that is empty is refused. */
    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        // Only emptiness is checked here; the real service verifies userSig on its server and
        // refuses a wrong one.
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            answerError(callBack, ERR_INVALID_PARAMETERS, "identifier and userSig are required");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                loginUser = identifier;
                callBack.onSuccess();
            }
        });
    }

    /** The signed-in identifier, or "" when nobody is signed in. */
    public String getLoginUser() {
        return loginUser == null ? "" : loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    /** The conversation of a group, the only type there is here. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(peer);
    }

    String loginUserOrNull() {
        return loginUser;
    }

    /** Hands the message to each listener on the main thread. */
    void deliver(final TIMMessage message) {
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> messages = new ArrayList<>();
                messages.add(message);
                for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                    listener.onNewMessages(messages);
                }
            }
        });
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    void answerSuccess(final TIMCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    void answerError(final TIMCallBack callBack, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, desc);
            }
        });
    }

    <T> void answerError(final TIMValueCallBack<T> callBack, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, desc);
            }
        });
    }

    <T> void answer(final TIMValueCallBack<T> callBack, final T value) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(value);
            }
        });
    }
}
