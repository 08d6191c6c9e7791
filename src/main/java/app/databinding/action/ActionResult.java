package app.databinding.action;

/**
 * What an action led to; EMPTY when there is nothing to show.
 */
public class ActionResult {
  /**
   * One shared instance, so callers may compare with EMPTY by reference.
   */
  public static final ActionResult EMPTY = new ActionResult();
}
