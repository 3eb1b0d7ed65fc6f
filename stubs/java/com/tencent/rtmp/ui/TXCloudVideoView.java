// Stand-in for Tencent's live video view com.tencent.rtmp.ui.TXCloudVideoView (not served by any
// reachable registry; the renderer can't be had here): the plain view a TXLivePlayer plays into,
// following the activity's life.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These do nothing here; the real view resumes, pauses and frees its rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
