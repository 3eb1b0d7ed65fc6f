package com.valdelio.ebooksystem.live;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives this install a visitor account for the live chat, kept across starts, for when nobody is
 * signed in to the app.
 */
public class TCRegisterMgr {

    private static final String PREFERENCES = "live_register";
    private static final String GUEST_ID = "guest_id";

    private static final TCRegisterMgr instance = new TCRegisterMgr();
    private Context context;

    public static TCRegisterMgr getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The visitor's identifier, registered on the first call.
     */
    public String getGuestId() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String guestId = preferences.getString(GUEST_ID, "");
        if (guestId.isEmpty()) {
            guestId = "guest_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            preferences.edit().putString(GUEST_ID, guestId).apply();
        }
        return guestId;
    }
}
