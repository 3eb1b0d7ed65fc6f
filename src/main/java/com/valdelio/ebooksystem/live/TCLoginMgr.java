package com.valdelio.ebooksystem.live;

import android.content.Context;
import android.text.TextUtils;

import com.valdelio.ebooksystem.db.UserInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * Signs in to the live chat as the app's signed-in user, with the app session as signature, or as
 * this install's visitor when nobody is signed in.
 */
public class TCLoginMgr {

    private static final TCLoginMgr instance = new TCLoginMgr();

    public static TCLoginMgr getInstance() {
        return instance;
    }

    /**
     * Nothing to prepare: the identity is read at each sign-in.
     */
    public void init(Context context) {
    }

    /**
     * The identity is read at each call, so an app sign-in or sign-out takes effect at the next
     * call.
     */
    public void login(TIMCallBack callBack) {
        // getCurrentUserInfo must return an object even when nobody is signed in, since it is read
        // straight away.
        UserInfo userInfo = UserInfo.getCurrentUserInfo();
        if (!TextUtils.isEmpty(userInfo.sessionId)) {
            TIMManager.getInstance().login(userInfo.userId, userInfo.sessionId, callBack);
        } else {
            // A visitor has no session; its registered identifier stands for the signature.
            String guestId = TCRegisterMgr.getInstance().getGuestId();
            TIMManager.getInstance().login(guestId, guestId, callBack);
        }
    }

    /**
     * Signs in again with the current identity, and the result is discarded either way.
     */
    public void reLogin() {
        login(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
