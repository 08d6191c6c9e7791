/*
 * Switch for recording external audio, stored under one key that defaults to on. Every constructor
 * sets the key, icon, texts and default, and isExternalAudioEnabled reads that key directly from
 * the shared preferences.
 */
package com.tools.screenshot.capture.screenrecorder.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

import com.tools.screenshot.R;

import app.preference.SettingsStore;
import app.preference.SharedPrefsStore;

public class RecordAudioPreference extends SwitchPreferenceCompat {

  public RecordAudioPreference(Context context) {
    super(context);
    initPreference(context);
  }

  public RecordAudioPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPreference(context);
  }

  public RecordAudioPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPreference(context);
  }

  public RecordAudioPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPreference(context);
  }

  public final void initPreference(Context context) {
    setKey("pref_key_rec_ext_audio");
    setIcon(R.drawable.ic_audiotrack_black_24dp);
    setTitle(context.getString(R.string.record_external_audio));
    setSummary(context.getString(R.string.record_external_audio_summary));
    // Must agree with the fallback in isExternalAudioEnabled, so both report on before the user
    // has ever touched the switch.
    setDefaultValue(true);
  }

  /**
   * Reads storage instead of a preference instance, so it works wherever a Context is available.
   */
  public static boolean isExternalAudioEnabled(Context context) {
    return ((SharedPrefsStore) SettingsStore.getInstance(context.getApplicationContext()))
            .prefs.getBoolean("pref_key_rec_ext_audio", true);
  }
}
