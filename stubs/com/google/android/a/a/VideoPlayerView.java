// Stand-in for the video player SDK's player and its view: a dark box saying "Video" that plays
// a virtual video of unknown length, its position advancing with SystemClock.uptimeMillis(); a tap
// plays or pauses it.
package com.google.android.a.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class VideoPlayerView extends TextView {

    private f playbackEventListener;
    private g playerStateChangeListener;
    private int positionMillis;
    private long playStartUptime;
    private boolean playing;
    private boolean startedSinceLoad;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Video");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        // A tap plays or pauses, as the real player's own controls do
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) {
                    pause();
                } else {
                    a();
                }
            }
        });
    }

    public void setPlaybackEventListener(f listener) {
        this.playbackEventListener = listener;
    }

    public void setPlayerStateChangeListener(g listener) {
        this.playerStateChangeListener = listener;
    }

    /** Stops playing, goes back to 0, reports loading at once and posts loaded. */
    public void load(final String videoId) {
        playing = false;
        positionMillis = 0;
        startedSinceLoad = false;
        if (playerStateChangeListener != null) {
            playerStateChangeListener.a();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                g listener = playerStateChangeListener;
                if (listener != null) {
                    listener.a(videoId);
                }
            }
        });
    }

    /** Seeks to the given position, playing on if playing. */
    public void a(int millis) {
        positionMillis = millis;
        playStartUptime = SystemClock.uptimeMillis();
        if (playbackEventListener != null) {
            playbackEventListener.a(millis);
        }
    }

    /** Plays. */
    public void a() {
        if (playing) {
            return;
        }
        playing = true;
        playStartUptime = SystemClock.uptimeMillis();
        if (playbackEventListener != null) {
            playbackEventListener.a();
        }
        if (!startedSinceLoad) {
            startedSinceLoad = true;
            if (playerStateChangeListener != null) {
                playerStateChangeListener.c();
            }
        }
    }

    /** Whether it is playing. */
    public boolean b() {
        return playing;
    }

    public void pause() {
        if (!playing) {
            return;
        }
        positionMillis = getCurrentTimeMillis();
        playing = false;
        if (playbackEventListener != null) {
            playbackEventListener.b();
        }
    }

    public int getCurrentTimeMillis() {
        if (!playing) {
            return positionMillis;
        }
        return (int) (positionMillis + (SystemClock.uptimeMillis() - playStartUptime));
    }
}
