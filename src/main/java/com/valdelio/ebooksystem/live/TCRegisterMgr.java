package com.valdelio.ebooksystem.live;

import android.content.Context;

import com.valdelio.ebooksystem.utils.DeviceUtil;

/**
 * Gives this install a visitor account for the live chat, kept across starts, for when nobody is
 * signed in to the app.
 */
public class TCRegisterMgr {

    private static final TCRegisterMgr instance = new TCRegisterMgr();
    private Context context;

    public static TCRegisterMgr getInstance() {
        return instance;
    }

    /**
     * Must run before getGuestId, which reads this context; the application context is kept, not
     * the caller's.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The visitor's identifier, registered on the first call.
     */
    public String getGuestId() {
        return "guest_" + DeviceUtil.getUUID(context);
    }
}
