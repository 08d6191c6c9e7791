/*
 * Base for work that returns a result, with an optional callback held only weakly. run calls
 * execute with a null context, and toFuture runs run on a bolts background thread.
 */
package app.async;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class Task<R> {

    public WeakReference<Callback<R>> callback;

    public interface Callback<R> {
        void onResult(R result);

        void onFailure();
    }

    public abstract R execute(Context context);

    public R run() {
        return execute(null);
    }

    public bolts.Task<R> toFuture() {
        return bolts.Task.callInBackground(this::run);
    }

    /**
     * Null when no callback was ever set or the weakly held one has been garbage collected.
     */
    public Callback<R> getCallback() {
        return this.callback != null
                ? this.callback.get()
                : null;
    }

    public Task<R> setCallback(Callback<R> callback) {
        this.callback = new WeakReference<>(callback);

        return this;
    }
}
