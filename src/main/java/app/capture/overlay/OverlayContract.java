/*
 * Empty marker type; OverlayPresenter requires any implementation it is given to be a
 * CapturedMediaFragment.
 */
package app.capture.overlay;

public interface OverlayContract {
}
