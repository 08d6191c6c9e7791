package app.media.task;

import android.content.Context;

import app.media.MediaStore;
import h.a.a_2;

/**
 * Provider that builds a new BitmapSaveTaskFactory on every get call from the two supplied
 * providers.
 */
public final class BitmapSaveTaskFactoryProvider implements a_2 {

    public final a_2<MediaStore> managerProvider;
    public final a_2<Context> contextProvider;

    public BitmapSaveTaskFactoryProvider(a_2<MediaStore> managerProvider, a_2<Context> contextProvider) {
        this.managerProvider = managerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Both dependencies are fetched on each call, so each factory gets whatever the providers
        // return at that moment.
        MediaStore manager = managerProvider.get();
        Context context = contextProvider.get();

        return new BitmapSaveTaskFactory(manager, context);
    }
}
