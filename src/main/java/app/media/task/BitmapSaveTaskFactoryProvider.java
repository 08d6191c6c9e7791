/*
 * Provider that builds a new BitmapSaveTaskFactory on each get call, reading the media store and
 * context from their own providers at that moment rather than when this provider is constructed.
 */
package app.media.task;

import android.content.Context;

import app.media.MediaStore;
import javax.inject.Provider;

public final class BitmapSaveTaskFactoryProvider implements Provider<BitmapSaveTaskFactory> {

    public final Provider<MediaStore> mediaStoreProvider;
    public final Provider<Context> contextProvider;

    public BitmapSaveTaskFactoryProvider(Provider<MediaStore> mediaStoreProvider, Provider<Context> contextProvider) {
        this.mediaStoreProvider = mediaStoreProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public BitmapSaveTaskFactory get() {
        return new BitmapSaveTaskFactory(mediaStoreProvider.get(), contextProvider.get());
    }
}
