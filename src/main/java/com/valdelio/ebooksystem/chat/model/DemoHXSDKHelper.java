package com.valdelio.ebooksystem.chat.model;

import android.content.Context;

/**
 * Starts the customer-service chat client once per process.
 */
public class DemoHXSDKHelper {

    protected Context appContext;

    public synchronized boolean onInit(Context context) {
        if (appContext != null) {
            return false;
        }
        appContext = context.getApplicationContext();
        return true;
    }
}
