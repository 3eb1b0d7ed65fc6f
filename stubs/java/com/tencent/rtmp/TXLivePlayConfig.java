// Stand-in for Tencent's live player setting com.tencent.rtmp.TXLivePlayConfig (not served by any
// reachable registry): the cache settings the app gives the player.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    /**
     * These settings are ignored here, while the real player sizes its cache by them.
     */
    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
    }

    /** In seconds. */
    public void setMaxAutoAdjustCacheTime(float maxAutoAdjustCacheTime) {
    }

    /** In seconds. */
    public void setMinAutoAdjustCacheTime(float minAutoAdjustCacheTime) {
    }
}
