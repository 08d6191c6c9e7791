/*
 * Title with no text: it resolves to null and clears a toolbar or text view by setting a null
 * title.
 */
package app.ui.toolbartitle;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;

public class NullToolbarTitle implements ToolbarTitle {
  @Nullable
  @Override
  public String resolveText(Context context) {
    return null;
  }

  @Override
  public void applyToToolbar(MaterialToolbar toolbar) {
    toolbar.setTitle(null);
  }

  @Override
  public void applyToTextView(TextView textView) {
    textView.setText(null);
  }
}
