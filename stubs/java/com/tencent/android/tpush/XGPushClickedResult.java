// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushClickedResult (not served by any reachable
// registry): a notification the user clicked, which opened an activity.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult extends XGPushMessage {

    public XGPushClickedResult(Intent intent) {
        super(intent);
    }
}
