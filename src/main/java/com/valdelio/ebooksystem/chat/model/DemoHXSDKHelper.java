package com.valdelio.ebooksystem.chat.model;

import android.content.Context;

import com.valdelio.ebooksystem.chat.model.helpdesk.widget.Constant;
import com.valdelio.ebooksystem.utils.DeviceUtil;

import helpdesk.HelpDeskClient;

/**
 * Starts the customer-service chat client once per process and signs in to it, as the app's
 * user or as this install's visitor.
 */
public class DemoHXSDKHelper {

    protected Context appContext;

    /**
     * Only the first call takes effect and returns true; later calls keep the first context and
     * return false.
     */
    public synchronized boolean onInit(Context context) {
        if (appContext != null) {
            return false;
        }
        // The application context is kept so that no activity is held for the life of the process.
        appContext = context.getApplicationContext();
        return true;
    }

    /**
     * The visitor account of this install, made on the first call and kept.
     */
    public String getVisitorId() {
        // onInit must have run first, since appContext is null before it.
        return "visitor_" + DeviceUtil.getUUID(appContext);
    }

    public void login(String username, HelpDeskClient.Callback callBack) {
        HelpDeskClient.getInstance().login(username, Constant.DEFAULT_ACCOUNT_PWD, callBack);
    }
}
