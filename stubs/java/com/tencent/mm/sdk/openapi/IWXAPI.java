// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (not served by any reachable
// registry; WeChat sign-in and sharing can't be had here): the app registration the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    /** Registers this app with WeChat under the app id. */
    boolean registerApp(String appId);
}
