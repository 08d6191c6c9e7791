/*
 * Makes a preference change wait on permissions. attach wraps the preference's change listener,
 * and handleChange runs on each change. When any listed permission still needs requesting, the
 * change is rejected and remembered, and a PermissionFlow starts. The flow's callback applies the
 * remembered value through the binder once the check reports every permission granted. Changes
 * with nothing to request go to any listener set before attach.
 */
package app.preference;

import android.content.Context;

import androidx.preference.Preference;

import app.permission.Permission;
import app.permission.PermissionFlow;
import app.permission.PermissionRequest;
import app.permission.RequestPolicy;
import app.requester.PermissionRequester;

import common.Utils;

import com.google.common.collect.FluentIterable;

import java.util.Collection;

/**
 * Preference binder which requests permissions when the preference value changes
 * and applies the new value once they are granted.
 */
public class PermissionPreferenceBinder {

  public final PermissionFlow permissionFlow;
  /**
   * The latest value the user tried to set; each change overwrites it, so the callback applies the
   * most recent one.
   */
  public Object pendingValue;

  public static <T extends Preference> PermissionPreferenceBinder attach(
      T pref, PreferenceBinder<T> binder,
      Collection<Permission> permissions, int requestCode,
      PermissionRequester host
  ) {
    PermissionPreferenceBinder permissionBinder = new PermissionPreferenceBinder(new PermissionFlow());
    Context context = pref.getContext();
    if (FluentIterable
        .from(
            permissions)
        .anyMatch(permission -> Utils.shouldRequest(context, permission))) {
      // At attach time, a preference with any permission still to request is reset to its default
      // value.
      binder.setDefault(pref);
    }

    // Captured before it is replaced, so the new listener can delegate to it when no permission is
    // needed.
    final Preference.OnPreferenceChangeListener previousListener = pref.getOnPreferenceChangeListener();
    pref.setOnPreferenceChangeListener((changedPref, newValue) ->
        handleChange(permissionBinder,
            permissions, host, binder, pref, requestCode, previousListener, changedPref, newValue));
    return permissionBinder;
  }

  public PermissionPreferenceBinder(PermissionFlow flow) {
    permissionFlow = flow;
  }

  public static boolean handleChange(
      PermissionPreferenceBinder permissionBinder,
      Collection<Permission> permissions,
      PermissionRequester host,
      PreferenceBinder binder,
      Preference pref,
      int requestCode,
      Preference.OnPreferenceChangeListener previousListener,
      Preference changedPref,
      Object newValue) {
    permissionBinder.pendingValue = newValue;
    Context context = changedPref.getContext();
    if (FluentIterable
        .from(
            permissions)
        .anyMatch(permission -> Utils.shouldRequest(context, permission))) {
      PermissionFlow flow = permissionBinder.permissionFlow;
      PermissionRequest.Builder builder = PermissionRequest.builder();
      builder.host = host;
      builder.callback = check -> {
        if (check.isGranted()) {
          Object toApply = permissionBinder.pendingValue;
          if (toApply != null) {
            binder.onChange(pref, toApply);
          }
        }
      };
      builder.requestCode = requestCode;
      builder.permissions.addAll(permissions);
      // PermissionFlow.onRequestResult asks this policy, through continuesAfterDeny, whether a
      // permission still missing after its request ends the flow.
      builder.policy = RequestPolicy.STOP_AFTER_FIRST_DENY;
      flow.start(builder.build());
      // Returning false keeps the preference from saving newValue now. The callback applies it
      // later only if granted; otherwise it is dropped.
      return false;
    }

    if (previousListener != null) {
      return previousListener.onPreferenceChange(changedPref, newValue);
    } else {
      // With no earlier listener, the change is accepted.
      return true;
    }
  }
}
