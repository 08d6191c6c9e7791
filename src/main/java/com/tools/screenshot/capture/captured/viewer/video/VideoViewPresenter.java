/*
 * Drives a VideoView and reports its state to the playback controller. When prepared it reports
 * the duration, on completion it reports the final position, and while started a handler checks
 * progress every second. onCreate must run before onStart because onStart uses the handler that
 * onCreate creates. onStop pauses and cancels the polling, and onDestroy clears the fields so any
 * pending run exits.
 */
package com.tools.screenshot.capture.captured.viewer.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.VideoView;

import androidx.lifecycle.LifecycleObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class VideoViewPresenter extends VideoPlayerPresenter implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, LifecycleObserver, MediaPlayer.OnErrorListener {

    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public Handler handler;
    public VideoView videoView;
    /**
     * Optional cutoff in milliseconds; null means play to the end.
     */
    public Long stopAtMillis;
    public ProgressRunnable progressRunnable = new ProgressRunnable();

    public void play() {
        videoView.start();
        playbackController.onPlaying();
    }

    @Override
    public void pause() {
        videoView.pause();
        super.pause();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playbackController.onPosition(videoView.getCurrentPosition());
        playbackController.onCompleted();
    }

    public void seekTo(long positionMillis) {
        videoView.seekTo((int) positionMillis);
    }

    @Override
    public void onCreate() {
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressRunnable = null;
        handler = null;
        if (videoView != null) {
            videoView.setMediaController(null);
            videoView = null;
        }
    }

    @Override
    public void onStart() {

        videoView.seekTo(1);

        // The first progress report comes one second after start, and each run schedules the next.
        handler.postDelayed(progressRunnable, ONE_SECOND_MILLIS);
    }


    @Override
    public void onStop() {
        // The overridden pause both pauses the view and reports onPaused through the base class.
        pause();

        handler.removeCallbacks(progressRunnable);

        super.onStop();
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int durationMillis = mediaPlayer.getDuration();
        // MediaPlayer returns -1 when the duration is not available, for example for a live
        // stream.
        if (durationMillis != -1) {
            playbackController.onDurationKnown(durationMillis);
        } else {
            playbackController.onDurationUnknown();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Timber.d("onError what=%d extra=%d", what, extra);
        // Returning false makes MediaPlayer call the completion listener, so an error also ends up
        // in onCompleted.
        return false;
    }

    /**
     * Reports the playback position every second and pauses once {@link #stopAtMillis} is reached.
     */
    public class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            // onDestroy nulls these fields, so a run that fires afterwards stops without
            // scheduling another.
            if (videoView == null || handler == null) {
                return;
            }

            if (videoView.isPlaying()) {
                playbackController.onPosition(videoView.getCurrentPosition());
                // With stopAtMillis 5000, a tick at position 5200 pauses playback; checks happen
                // once a second, so playback can run up to about a second past the cutoff.
                if (stopAtMillis != null && (videoView.getCurrentPosition() >= stopAtMillis)) {
                    pause();
                }
            }
            // The run reschedules even while paused, so polling continues until onStop removes it.
            handler.postDelayed(progressRunnable, ONE_SECOND_MILLIS);
        }
    }
}
