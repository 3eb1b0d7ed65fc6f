// Stand-in for Tencent's live player setting com.tencent.rtmp.TXLivePlayConfig (not served by any
// reachable registry): the cache settings the app gives the player.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    boolean autoAdjustCacheTime;
    float maxAutoAdjustCacheTime;
    float minAutoAdjustCacheTime;

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
        this.autoAdjustCacheTime = autoAdjustCacheTime;
    }

    /** In seconds. */
    public void setMaxAutoAdjustCacheTime(float maxAutoAdjustCacheTime) {
        this.maxAutoAdjustCacheTime = maxAutoAdjustCacheTime;
    }

    /** In seconds. */
    public void setMinAutoAdjustCacheTime(float minAutoAdjustCacheTime) {
        this.minAutoAdjustCacheTime = minAutoAdjustCacheTime;
    }
}
