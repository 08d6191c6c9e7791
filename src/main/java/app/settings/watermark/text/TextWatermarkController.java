/*
 * Builds a text watermark view from stored settings. The text, its size in sp and its color each
 * come from the settings store with a default, and the view goes to a Watermark builder with
 * shadow and background enabled. TextWatermarkController and TextWatermarkPreference both call the
 * static createTextWatermark, so they produce the same watermark.
 */
package app.settings.watermark.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.capture.screenrecorder.tools.watermark.text.TextWatermarkTextPreference;

import app.preference.SettingsStore;
import core.recorder.sdk.api.ui.overlay.Watermark;
import app.settings.watermark.WatermarkController;

public class TextWatermarkController extends WatermarkController {
  @SuppressLint("StaticFieldLeak")
  public final Context context;
  public final SettingsStore prefs;

  public TextWatermarkController(Context context, SettingsStore prefs) {
    this.context = context;
    this.prefs = prefs;
  }

  public static Watermark createTextWatermark(Context context, SettingsStore prefs) {
    TextView textView = (TextView)LayoutInflater.from(context).inflate(R.layout.watermark_text, null);
    // The stored text, an empty string when none is saved, goes through getTextOrDefault before it
    // is shown.
    textView.setText(TextWatermarkTextPreference.getTextOrDefault(context, prefs.getString(prefs.context.getString(R.string.pref_key_watermark_text), "")));
    // In sp, so the size follows the user's font scale, with a default of 20sp.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt(prefs.context.getString(R.string.pref_key_watermark_text_size), 20));
    // The color is stored as a packed ARGB int, and the indigo_500 resource is the default when
    // none is saved.
    textView.setTextColor(prefs.getInt(prefs.context.getString(R.string.pref_key_watermark_text_color), ContextCompat.getColor(context, R.color.indigo_500)));
    Watermark.WatermarkBuilder watermarkBuilder = new Watermark.WatermarkBuilder(context);
    watermarkBuilder.view = textView;
    // This key differs from the image watermark's key, so the two watermark types do not share a
    // stored position.
    watermarkBuilder.positionKey = "pref_watermark_text_pos";
    watermarkBuilder.shadowEnabled = true;
    watermarkBuilder.backgroundEnabled = true;
    watermarkBuilder.shadow = null;
    watermarkBuilder.background = null;
    return watermarkBuilder.build();
  }

  @Override
  public Watermark buildWatermark() {
    // A new view is built from the current settings on each call.
    return createTextWatermark(this.context, this.prefs);
  }
}
