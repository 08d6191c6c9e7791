/*
 * Contract for a title that can be read as text or pushed into a toolbar or text view; NONE is the
 * shared empty title.
 */
package app.ui.toolbartitle;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;

public interface ToolbarTitle {

  @Nullable
  String resolveText(Context context);

  void applyToToolbar(MaterialToolbar toolbar);

  void applyToTextView(TextView textView);

  ToolbarTitle NONE = new NullToolbarTitle();
}
