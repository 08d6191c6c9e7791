package app.permission;

import common.Utils;

import java.util.Objects;

import timber.log.Timber;

/**
 * Requests the permissions of a {@code PermissionRequest} one at a time,
 * skipping those that do not have to be requested.
 */
@SuppressWarnings("WeakerAccess")
public class PermissionFlow {

  public PermissionRequest request;
  /**
   * -1 means no flow is active; onRequestResult ignores calls while it holds.
   */
  public int index = -1;

  public void start(PermissionRequest request) {
    // An empty request is logged and its callback is never invoked.
    if (request.permissions.isEmpty()) {
      Timber.w("No permissions specified in request");
      return;
    }
    // If everything is already held, the callback runs at once and no state is stored.
    if (Utils.hasPermissions(request.host.getContext(), request.permissions)) {
      request.callback.onResult(new PermissionCheck(request));
      return;
    }

    this.index = 0;
    this.request = request;
    requestCurrent();
  }

  public final void requestCurrent() {
    Permission permission = Objects.requireNonNull(request).permissions.get(index);
    // True means still outstanding: request it now and wait for onRequestResult; otherwise skip.
    if (permission.shouldRequest(request.host.getContext())) {
      permission.request(request);
    } else {
      next();
    }
  }

  public final void next() {
    // After the last entry the callback gets the result, whatever each permission's outcome was.
    if (index < Objects.requireNonNull(request).permissions.size() - 1) {
      index++;
      requestCurrent();
    } else {
      index = -1;
      Objects.requireNonNull(request).callback.onResult(new PermissionCheck(request));
    }
  }

  public final void onRequestResult() {
    boolean isCurrentActive = request != null && index != -1;
    if (!isCurrentActive) {
      return;
    }
    // A current permission that is still missing stops the flow unless the policy continues after
    // a deny.
    boolean missing = Objects.requireNonNull(request)
        .permissions.get(index)
        .shouldRequest(request.host.getContext());
    if (missing && !request.policy.continuesAfterDeny()) {
      index = -1;
      Objects.requireNonNull(request).callback.onResult(new PermissionCheck(request));
    } else {
      next();
    }
  }
}
