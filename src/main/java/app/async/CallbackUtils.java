package app.async;

public final class CallbackUtils {

    /**
     * Hands the result to the callback if it is still there.
     */
    public static <R> void deliver(Task.Callback<R> callback, R result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
