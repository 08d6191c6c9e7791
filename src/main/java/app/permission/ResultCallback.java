/*
 * Receives the outcome of a request; NO_OP silently discards it.
 */
package app.permission;

public interface ResultCallback {

  ResultCallback NO_OP = NoOpCallback::ignore;

  void onResult(PermissionCheck check);
}
