// Part of the stand-in for Tencent XG push (com.tencent.android.tpush, not served by any reachable
// registry): the fields of a message pushed to this device, read from the extras of the intent that
// carries it (see XGPushBaseReceiver for the extra names).
package com.tencent.android.tpush;

import android.content.Intent;

abstract class XGPushMessage {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activityName;

    XGPushMessage(Intent intent) {
        msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
        title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
        activityName = intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACTIVITY);
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The message's own JSON, as the sender wrote it. */
    public String getCustomContent() {
        return customContent;
    }

    public String getActivityName() {
        return activityName;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", activity=" + activityName + "]";
    }
}
