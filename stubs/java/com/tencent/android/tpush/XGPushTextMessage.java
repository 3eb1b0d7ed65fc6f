// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushTextMessage (not served by any reachable
// registry): a pass-through message, handed to the app without a notification.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage extends XGPushMessage {

    public XGPushTextMessage(Intent intent) {
        super(intent);
    }
}
