/*
 * Base switch for one recording tool; subclasses supply its key, id, log prefix and any extra
 * permissions. onToolToggled turns the tool on or off in the bound capture service's ToolManager,
 * keyed by this preference's key, and refuses the change when no service is bound. The tools
 * fragment uses getToolId as the permission request code and places getExtraSteps ahead of its own
 * permission.
 */
package com.tools.screenshot.capture.screenrecorder.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.zaltaza.library.android.commons.app.BasePreferenceFragment;
import com.google.common.base.Optional;
import com.tools.screenshot.service.CaptureService;
import com.tools.screenshot.service.ui.CaptureServiceBindingActivity;

import app.permission.Permission;
import app.preference.PermissionPreferenceBinder;
import app.service.tools.ToolManager;
import app.ui.items.UiItem;
import util.android.core.helpers.AppHelper;

import java.util.Collections;
import java.util.List;

public abstract class RecordingToolSwitchPreference extends SwitchPreferenceCompat {

  public PermissionPreferenceBinder permissionBinder;

  public RecordingToolSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    // Only this constructor takes the key from createPreferenceKey; the other constructors keep
    // whatever key the attributes give.
    setKey(createPreferenceKey(context));
  }

  public RecordingToolSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RecordingToolSwitchPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RecordingToolSwitchPreference(Context context) {
    super(context);
  }

  public abstract String createPreferenceKey(Context context);

  public abstract int getToolId();

  public boolean onToolToggled(BasePreferenceFragment fragment, Preference preference, Object newValue) {
    Context context = preference.getContext();
    UiItem uiItem = UiItem.preference();
    // Example: a prefix p switched on is logged as "p_true".
    uiItem.id = getPreferenceKeyPrefix() + "_" + newValue;
    AppHelper.logClick(context, uiItem);
    Optional<CaptureService> captureService = CaptureServiceBindingActivity.getCaptureService(fragment);
    if (captureService.isPresent()) {
      ToolManager toolManager = captureService.get().toolManager;
      if (Boolean.parseBoolean(newValue.toString())) {
        toolManager.enableTool(getKey());
      } else {
        toolManager.disableTool(getKey());
      }
      return true;
    }
    // Returning false rejects the change, so the switch keeps its previous state when no service
    // is bound.
    return false;
  }

  public abstract String getPreferenceKeyPrefix();

  /**
   * No extra permissions by default; the caller copies this list before adding to it.
   */
  public List<Permission> getExtraSteps() {
    return Collections.emptyList();
  }
}
