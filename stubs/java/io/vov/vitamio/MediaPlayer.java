// Stand-in for Vitamio's io.vov.vitamio.MediaPlayer (not served by any reachable registry): the
// info constants and listener types the app uses, around Android's own android.media.MediaPlayer,
// which does the playing.
package io.vov.vitamio;

import android.media.PlaybackParams;

public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
    /** Download rate in kilobytes a second as extra; Android's player does not report it. */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    private final android.media.MediaPlayer player;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    /** Plays at the given speed, 1 being normal. */
    public void setPlaybackSpeed(float speed) {
        // Needs Android API level 23 here, as Android's own player does.
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }
}
