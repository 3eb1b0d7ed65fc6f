package com.valdelio.ebooksystem.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdelio.ebooksystem.chat.model.helpdesk.widget.Constant;

import java.util.UUID;

import helpdesk.HelpDeskClient;

/**
 * Starts the customer-service chat client once per process and signs in to it, as the app's
 * user or as this install's visitor.
 */
public class DemoHXSDKHelper {

    private static final String PREFERENCES = "helpdesk";
    private static final String VISITOR_ID = "visitor_id";

    protected Context appContext;

    public synchronized boolean onInit(Context context) {
        if (appContext != null) {
            return false;
        }
        appContext = context.getApplicationContext();
        return true;
    }

    /**
     * The visitor account of this install, made on the first call and kept.
     */
    public String getVisitorId() {
        SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String visitorId = preferences.getString(VISITOR_ID, "");
        if (visitorId.isEmpty()) {
            visitorId = "visitor_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            preferences.edit().putString(VISITOR_ID, visitorId).apply();
        }
        return visitorId;
    }

    public void login(String username, HelpDeskClient.Callback callBack) {
        HelpDeskClient.getInstance().login(username, Constant.DEFAULT_ACCOUNT_PWD, callBack);
    }
}
