// Stand-in for Tencent's live player listener com.tencent.rtmp.ITXLivePlayListener (not served by
// any reachable registry): the play events and network status a TXLivePlayer reports.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
