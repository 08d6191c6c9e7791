/*
 * Title backed by a string resource id, looked up through the given context when text is needed
 * and passed as the id to toolbars and text views, which resolve it themselves.
 */
package app.ui.toolbartitle;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;

public class ResourceToolbarTitle implements ToolbarTitle {

  public final int resId;

  public ResourceToolbarTitle(int resId) {
    this.resId = resId;
  }

  @Nullable
  @Override
  public String resolveText(Context context) {
    return context.getString(resId);
  }

  @Override
  public void applyToToolbar(MaterialToolbar toolbar) {
    toolbar.setTitle(resId);
  }

  @Override
  public void applyToTextView(TextView textView) {
    textView.setText(resId);
  }
}
