// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (not served by any
// reachable registry; WeChat can't be had here): makes an IWXAPI that records the registered app
// id and talks to nobody.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new RecordingWXAPI(appId);
    }

    private static class RecordingWXAPI implements IWXAPI {

        private String appId;

        RecordingWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }
    }
}
