// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushShowedResult (not served by any reachable
// registry): a notification that was shown on this device.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult extends XGPushMessage {

    public XGPushShowedResult(Intent intent) {
        super(intent);
    }
}
