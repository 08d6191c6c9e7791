package lib.core.result;

import android.content.Intent;

/**
 * An activity started for a result: the intent that starts it and how its answer is read.
 */
public abstract class ResultContract {

  public abstract Intent createIntent();

  /**
   * resultCode is as the activity set it; data may be null when it returned none.
   */
  public abstract Object parseResult(int resultCode, Intent data);
}
