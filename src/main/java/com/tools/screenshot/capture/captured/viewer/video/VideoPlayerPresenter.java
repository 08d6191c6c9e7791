/*
 * Base lifecycle presenter that forwards stop as a pause to the playback controller and clears the
 * controller on destroy, so nothing may use it afterwards.
 */
package com.tools.screenshot.capture.captured.viewer.video;

import com.zaltaza.library.android.commons.lifecycle.LifeCycleObserver;

import app.screenshot.core.capture.captured.viewer.video.PlaybackController;

public abstract class VideoPlayerPresenter implements LifeCycleObserver {

    public PlaybackController playbackController;

    public void pause() {
        playbackController.onPaused();
    }

    @Override
    public void onDestroy() {
        playbackController = null;
    }

    @Override
    public void onStop() {
        pause();
    }
}
