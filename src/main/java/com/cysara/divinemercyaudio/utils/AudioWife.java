/*
 * Wraps one MediaPlayer in a shared single instance and binds it to a play view, a pause view, a
 * seek bar and a time label. init must come first, since it creates the player and clears the
 * extra listeners. The four views must then be set, because the click handlers, the progress
 * updates and the completion handler touch all of them. While playing, a main-looper task
 * refreshes the bar and the label each second and reposts itself only while the player is playing.
 * Listeners added through the add methods run after the built-in handling.
 */
package com.cysara.divinemercyaudio.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioWife {

    /**
     * The label shows whole seconds, so refreshing once per second keeps it current.
     */
    private static final int PROGRESS_UPDATE_INTERVAL_MS = 1000;

    private static AudioWife mInstance;

    /**
     * Bound to the main looper, so progress updates touch the views on the UI thread.
     */
    private final Handler mProgressUpdateHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private View mPlayButton, mPauseButton;
    private SeekBar mSeekBar;
    private TextView mPlaybackTime;

    private final List<MediaPlayer.OnCompletionListener> mCompletionListeners = new ArrayList<MediaPlayer.OnCompletionListener>();
    private final List<View.OnClickListener> mPlayListeners = new ArrayList<View.OnClickListener>();
    private final List<View.OnClickListener> mPauseListeners = new ArrayList<View.OnClickListener>();

    /**
     * Once the player stops playing, for example after a pause, the task runs one last time and
     * does not repost.
     */
    private final Runnable mUpdateProgressTask = new Runnable() {
        public void run() {
            updateProgress(mMediaPlayer.getCurrentPosition());
            if (mMediaPlayer.isPlaying())
                mProgressUpdateHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS);
        }
    };

    /**
     * Created lazily on first use; every caller shares the same player and views.
     */
    public static AudioWife getInstance() {
        if (mInstance == null)
            mInstance = new AudioWife();
        return mInstance;
    }

    // The int is taken as the callers pass it; none of them shows a use for it
    public AudioWife init(Context context, Uri uri, int unused) {
        // The old player and its pending update task go before a new one is made. The clears keep
        // handlers added for an earlier track from firing on this one.
        release();
        mCompletionListeners.clear();
        mPlayListeners.clear();
        mPauseListeners.clear();
        // create returns a player that is already prepared, so setSeekBar and setPlaytime can read
        // its duration right away.
        mMediaPlayer = MediaPlayer.create(context, uri);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mProgressUpdateHandler.removeCallbacks(mUpdateProgressTask);
                // Rewinding to 0 and redrawing the progress make the next play start from the
                // beginning.
                mp.seekTo(0);
                updateProgress(0);
                showPlayView();
                for (MediaPlayer.OnCompletionListener listener : mCompletionListeners)
                    listener.onCompletion(mp);
            }
        });
        return this;
    }

    public AudioWife setPlayView(View play) {
        mPlayButton = play;
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mMediaPlayer.start();
                mPlayButton.setVisibility(View.GONE);
                mPauseButton.setVisibility(View.VISIBLE);
                // Posting at once, rather than delayed, updates the display as soon as playback
                // starts.
                mProgressUpdateHandler.post(mUpdateProgressTask);
                for (View.OnClickListener listener : mPlayListeners)
                    listener.onClick(v);
            }
        });
        return this;
    }

    public AudioWife setPauseView(View pause) {
        mPauseButton = pause;
        mPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pause();
                for (View.OnClickListener listener : mPauseListeners)
                    listener.onClick(v);
            }
        });
        return this;
    }

    public AudioWife setSeekBar(SeekBar seekBar) {
        mSeekBar = seekBar;
        // The maximum is the duration in milliseconds, so progress values and seekTo share one
        // unit.
        mSeekBar.setMax(mMediaPlayer.getDuration());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in updateProgress also calls this method with fromUser false. The
                // check keeps those calls from seeking again.
                if (fromUser) {
                    mMediaPlayer.seekTo(progress);
                    updateProgress(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return this;
    }

    public AudioWife setPlaytime(TextView playbackTime) {
        mPlaybackTime = playbackTime;
        // Shows the starting time against the total, such as "0:00 / 3:12", before anything plays.
        updateProgress(mMediaPlayer.getCurrentPosition());
        return this;
    }

    public AudioWife addOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mCompletionListeners.add(listener);
        return this;
    }

    public AudioWife addOnPlayClickListener(View.OnClickListener listener) {
        mPlayListeners.add(listener);
        return this;
    }

    public AudioWife addOnPauseClickListener(View.OnClickListener listener) {
        mPauseListeners.add(listener);
        return this;
    }

    public void pause() {
        // Does nothing before init or when already paused, so it can be called freely, e.g. when a
        // screen goes away.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mProgressUpdateHandler.removeCallbacks(mUpdateProgressTask);
            showPlayView();
        }
    }

    private void release() {
        // The task is removed first, so it cannot query a player that has been released.
        mProgressUpdateHandler.removeCallbacks(mUpdateProgressTask);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void showPlayView() {
        mPlayButton.setVisibility(View.VISIBLE);
        mPauseButton.setVisibility(View.GONE);
    }

    private void updateProgress(int position) {
        mSeekBar.setProgress(position);
        mPlaybackTime.setText(formatTime(position) + " / " + formatTime(mMediaPlayer.getDuration()));
    }

    /**
     * Truncates to whole seconds and does not wrap minutes into hours. For example, 125000 ms
     * gives 125 s, "2:05", and 3725000 ms gives "62:05".
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
