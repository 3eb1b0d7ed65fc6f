// Stand-in for Tencent's live player com.tencent.rtmp.TXLivePlayer (not served by any reachable
// registry; the renderer can't be had here). It decodes and draws nothing: it opens a connection to
// the stream's host and reports to the listener, on the main thread, that the stream connected and
// began, or that the network is lost (-2301) when the host can't be reached.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class TXLivePlayer {

    private static final int PLAY_EVT_CONNECT_SUCC = 2001;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;
    private boolean paused;
    /** Counts the plays, so that a stopped play reports nothing more. */
    private int playCount;

    public TXLivePlayer(Context context) {
    }

    /**
     * Nothing is drawn here, unlike the real player, which renders the stream into this view.
     */
    public void setPlayerView(TXCloudVideoView playerView) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderRotation(int rotation) {
    }

    /** Starts playing the stream at the url; 0 when started, -1 without a url. */
    public int startPlay(final String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        final int play = ++playCount;
        playing = true;
        paused = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean connected = connect(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (play != playCount) {
                            return;
                        }
                        if (connected) {
                            report(PLAY_EVT_CONNECT_SUCC, "connected to " + url);
                            report(PLAY_EVT_PLAY_BEGIN, "play begin");
                        } else {
                            playing = false;
                            report(PLAY_ERR_NET_DISCONNECT, "can't reach " + url);
                        }
                    }
                });
            }
        }).start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playCount++;
        playing = false;
        paused = false;
        return 0;
    }

    /**
     * Only a flag changes here; the real player halts the stream.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    private void report(int event, String message) {
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", message);
            listener.onPlayEvent(event, param);
        }
    }

    private static boolean connect(String url) {
        try {
            URI uri = URI.create(url);
            int port = uri.getPort();
            if (port == -1) {
                port = "rtmp".equals(uri.getScheme()) ? 1935 : "https".equals(uri.getScheme()) ? 443 : 80;
            }
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MS);
            } finally {
                socket.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
