// Stand-in for Vitamio's io.vov.vitamio.widget.VideoView (not served by any reachable registry):
// Android's own android.widget.VideoView and android.media.MediaPlayer do the playing; this adds
// the members the app calls in Vitamio's form (long seek positions, Vitamio listener and player
// types, the Vitamio controller, which controls this view once a video is open).
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

    private Uri videoUri;
    private MediaController mediaController;
    private android.media.MediaPlayer androidPlayer;
    private MediaPlayer mediaPlayer;
    private int layoutOrientation;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoPath(String path) {
        videoUri = Uri.parse(path);
        androidPlayer = null;
        mediaPlayer = null;
        super.setVideoPath(path);
        attachMediaController();
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void seekTo(long milliseconds) {
        seekTo((int) milliseconds);
    }

    /**
     * Android's view always scales the video to fit inside it, keeping its aspect ratio, so any
     * layout comes down to laying the view out again.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        // Both arguments are ignored here. Vitamio's view sizes its surface by the given layout
        // mode and aspect ratio.
        requestLayout();
    }

    /** The player of the current video once it is prepared, else null. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaController(MediaController controller) {
        if (mediaController != null && mediaController != controller) {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    /** Once a video is open, the controller controls this view. */
    private void attachMediaController() {
        if (mediaController != null && videoUri != null) {
            mediaController.setMediaPlayer(new MediaController.MediaPlayerControl() {
                @Override
                public void start() {
                    VideoView.this.start();
                }

                @Override
                public void pause() {
                    VideoView.this.pause();
                }

                @Override
                public long getDuration() {
                    return VideoView.this.getDuration();
                }

                @Override
                public long getCurrentPosition() {
                    return VideoView.this.getCurrentPosition();
                }

                @Override
                public void seekTo(long pos) {
                    VideoView.this.seekTo(pos);
                }

                @Override
                public boolean isPlaying() {
                    return VideoView.this.isPlaying();
                }

                @Override
                public int getBufferPercentage() {
                    return VideoView.this.getBufferPercentage();
                }
            });
        }
    }

    public void toggleMediaControlsVisiblity() {
        if (mediaController == null) {
            return;
        }
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    /** True after the screen turned and before this view has been laid out for it. */
    public boolean isScreenChange() {
        return layoutOrientation != getResources().getConfiguration().orientation;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutOrientation = getResources().getConfiguration().orientation;
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(wrap(mp));
            }
        });
    }

    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(wrap(mp));
            }
        });
    }

    public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onError(wrap(mp), what, extra);
            }
        });
    }

    public void setOnInfoListener(final MediaPlayer.OnInfoListener listener) {
        super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onInfo(wrap(mp), what, extra);
            }
        });
    }

    private MediaPlayer wrap(android.media.MediaPlayer mp) {
        if (mp != androidPlayer || mediaPlayer == null) {
            androidPlayer = mp;
            mediaPlayer = new MediaPlayer(mp);
        }
        return mediaPlayer;
    }
}
