// Stand-in for Vitamio's io.vov.vitamio.widget.MediaController (not served by any reachable
// registry): a control bar laid out in the app's own layout, with the app's views inside it. show()
// makes it visible for a while, hide() takes it away, listeners hear both, and its child with the
// id "mediacontroller_play_pause" plays or pauses the player it controls. The player reports times
// in long milliseconds; a VideoView playing a video hands itself on as that player.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

    private static final int DEFAULT_TIMEOUT_MS = 3000;

    private MediaPlayerControl player;
    private OnShownListener onShownListener;
    private OnHiddenListener onHiddenListener;

    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the play/pause child is wired up here. Vitamio's controller also drives the seek bar
     * and time texts in its layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int playPauseId = getResources().getIdentifier("mediacontroller_play_pause", "id", getContext().getPackageName());
        View playPause = playPauseId == 0 ? null : findViewById(playPauseId);
        if (playPause != null) {
            playPause.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player == null) {
                        return;
                    }
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
                    }
                    show();
                }
            });
        }
    }

    public void setOnShownListener(OnShownListener onShownListener) {
        this.onShownListener = onShownListener;
    }

    public void setOnHiddenListener(OnHiddenListener onHiddenListener) {
        this.onHiddenListener = onHiddenListener;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    /** Shows the controls for three seconds. */
    public void show() {
        boolean wasShowing = isShowing();
        setVisibility(VISIBLE);
        removeCallbacks(fadeOut);
        postDelayed(fadeOut, DEFAULT_TIMEOUT_MS);
        if (!wasShowing && onShownListener != null) {
            onShownListener.onShown();
        }
    }

    public void hide() {
        boolean wasShowing = isShowing();
        removeCallbacks(fadeOut);
        setVisibility(GONE);
        if (wasShowing && onHiddenListener != null) {
            onHiddenListener.onHidden();
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
