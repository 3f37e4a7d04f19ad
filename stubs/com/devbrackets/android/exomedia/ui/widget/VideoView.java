// Stands in for exomedia's VideoView: a FrameLayout playing a video with android.media.MediaPlayer on a SurfaceView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "VideoView";

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private OnPreparedListener onPreparedListener;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean released;
    private int repeatMode;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (playWhenReady && !mp.isPlaying()) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                prepared = false;
                return true;
            }
        });
    }

    /**
     * Starts preparing the video at uri; the OnPreparedListener is told once it can play. A source
     * the player rejects is logged and leaves the view empty.
     */
    public void setVideoURI(Uri uri) {
        if (released) {
            return;
        }
        prepared = false;
        playWhenReady = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setLooping(repeatMode != 0);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot open " + uri, e);
        }
    }

    /**
     * 0 plays once; any other mode repeats.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (!released) {
            mediaPlayer.setLooping(repeatMode != 0);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public boolean isPlaying() {
        return prepared && !released && mediaPlayer.isPlaying();
    }

    public void start() {
        playWhenReady = true;
        if (prepared && !released) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!released) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!released) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        released = true;
        prepared = false;
        mediaPlayer.release();
    }
}
