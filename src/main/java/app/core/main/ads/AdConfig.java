package app.core.main.ads;

/**
 * Where an ad of type T comes from: its ad unit.
 */
public class AdConfig<T> {

  /**
   * T only tags the kind of ad; nothing of type T is held.
   */
  public final String adUnitId;

  public AdConfig(String adUnitId) {
    this.adUnitId = adUnitId;
  }
}
