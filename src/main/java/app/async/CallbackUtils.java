package app.async;

public final class CallbackUtils {

    public static <R> void deliver(Task.Callback<R> callback, R result) {
    }
}
