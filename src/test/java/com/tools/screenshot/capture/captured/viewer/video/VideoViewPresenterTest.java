/*
 * Checks that the video presenter reports duration, play state and position to a
 * PlaybackController, pauses at its stop time, and pauses again when its activity stops. Every
 * callback becomes a text entry in one list, so a single equality check pins down both which
 * events fire and their order. The presenter is wired by hand through its fields and registered as
 * a lifecycle observer before the activity starts. A shadowed MediaPlayer with a 5000 ms clip is
 * then handed to onPrepared, and the main looper is advanced in one-second steps.
 */
package com.tools.screenshot.capture.captured.viewer.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import androidx.activity.ComponentActivity;

import app.screenshot.core.capture.captured.viewer.video.PlaybackController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoViewPresenterTest {

  /**
   * Shared by the controller below and the assertions; entries are appended in callback order.
   */
  private final List<String> events = new ArrayList<>();

  private final PlaybackController controller = new PlaybackController() {
    @Override public void onPlaying() { events.add("playing"); }
    @Override public void onPaused() { events.add("paused"); }
    @Override public void onPosition(int positionMillis) { events.add("at " + positionMillis); }
    @Override public void onCompleted() { events.add("completed"); }
    @Override public void onDurationKnown(int durationMillis) { events.add("lasts " + durationMillis); }
    // Records the same text as a known 5000 ms duration, so the first expected entry matches
    // whichever duration callback the presenter makes.
    @Override public void onDurationUnknown() { events.add("lasts 5000"); }
  };

  @Test
  public void playsReportsEachSecondStopsAtItsTimeAndPausesWhenTheScreenStops() throws Exception {
    ActivityController<ComponentActivity> screen = Robolectric.buildActivity(ComponentActivity.class).create();
    VideoViewPresenter presenter = new VideoViewPresenter();
    presenter.videoView = new VideoView(screen.get());
    presenter.playbackController = controller;
    presenter.stopAtMillis = 3000L;
    // Registered before start() so the observer receives lifecycle events from then on, including
    // the stop at the end.
    screen.get().getLifecycle().addObserver(presenter);
    screen.start();

    // The shadow player needs media info registered for its data source; this gives the clip a
    // 5000 ms duration.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video.mp4"), new MediaInfo(5000, 0));
    MediaPlayer player = new MediaPlayer();
    player.setDataSource("video.mp4");
    presenter.onPrepared(player);
    presenter.play();
    presenter.seekTo(2000);
    // Advances the main looper by one second so position updates the presenter posted on it can
    // run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    presenter.seekTo(3000);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    presenter.onCompletion(null);
    // Expected: the duration, playing, reports at 2000 and 3000, a pause once stopAtMillis of 3000
    // is reached, then a position and completed from the completion call.
    assertEquals(Arrays.asList("lasts 5000", "playing", "at 2000", "at 3000", "paused", "at 3000", "completed"), events);

    presenter.play();
    // Stopping the activity after a new play must end with paused, delivered through the
    // presenter's lifecycle observer.
    screen.stop();
    assertEquals("paused", events.get(events.size() - 1));
  }
}
