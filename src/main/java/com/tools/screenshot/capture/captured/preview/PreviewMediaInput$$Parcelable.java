package com.tools.screenshot.capture.captured.preview;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.main.capture.captured.preview.PreviewMediaType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper that writes and reads a PreviewMediaInput field by field, using an identity
 * map so a repeated instance is written once.
 */
public class PreviewMediaInput$$Parcelable implements Parcelable, ParcelWrapper<PreviewMediaInput> {
    public PreviewMediaInput previewMediaInput$$0;

    public static final Creator<PreviewMediaInput$$Parcelable> CREATOR
            = new Creator<PreviewMediaInput$$Parcelable>() {
        @Override
        public PreviewMediaInput$$Parcelable createFromParcel(Parcel parcel$$7) {
            return new PreviewMediaInput$$Parcelable(read(parcel$$7, new IdentityCollection()));
        }

        @Override
        public PreviewMediaInput$$Parcelable[] newArray(int size) {
            return new PreviewMediaInput$$Parcelable[size];
        }
    };

    public PreviewMediaInput$$Parcelable(PreviewMediaInput previewMediaInput$$2) {
        previewMediaInput$$0 = previewMediaInput$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(previewMediaInput$$0, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * The wire format is an int identity, then the Uri and the type name only when this instance
     * is new.
     */
    public static void write(PreviewMediaInput previewMediaInput$$3, Parcel parcel$$4, int flags, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1.getKey(previewMediaInput$$3);
        // If the instance was already written, only its identity index goes out and the reader
        // resolves it from its map.
        if (identity$$1 != -1) {
            parcel$$4.writeInt(identity$$1);
        } else {
            // Register the instance and write its new identity before its fields
            // The new identity is its index in the map's list, so the first new instance gets 0
            // and the next one 1.
            parcel$$4.writeInt(identityMap$$1.put(previewMediaInput$$3));
            parcel$$4.writeParcelable(previewMediaInput$$3.uri, flags);
            // The enum is stored by name, so renaming a PreviewMediaType constant breaks parcels
            // written earlier; null is written as a null string.
            parcel$$4.writeString(previewMediaInput$$3.previewMediaType == null ? null : previewMediaInput$$3.previewMediaType.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PreviewMediaInput getParcel() {
        return previewMediaInput$$0;
    }

    public static PreviewMediaInput read(Parcel parcel$$5, IdentityCollection identityMap$$0) {
        int identity$$0 = parcel$$5.readInt();
        // A known identity is either still being built, which means a cycle and fails, or already
        // built, which returns the same object.
        if (identityMap$$0.containsKey(identity$$0)) {
            if (identityMap$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (PreviewMediaInput) identityMap$$0.get(identity$$0);
            }
        }
        // A key is reserved before the fields are read so that nested reads can detect this
        // instance as in progress.
        int key$$0 = identityMap$$0.reserve();
        Uri uri = (Uri) parcel$$5.readParcelable(PreviewMediaInput$$Parcelable.class.getClassLoader());
        String string$$0 = parcel$$5.readString();

        // Enum.valueOf throws IllegalArgumentException for a name with no matching constant.
        PreviewMediaType previewMediaType = string$$0 == null ? null : (PreviewMediaType) Enum.valueOf(PreviewMediaType.class, string$$0);
        PreviewMediaInput previewMediaInput$$1 = new PreviewMediaInput(uri, previewMediaType);
        // The result is stored under both the reserved key and the wire identity so later
        // references resolve to it.
        identityMap$$0.put(key$$0, previewMediaInput$$1);
        identityMap$$0.put(identity$$0, previewMediaInput$$1);
        return previewMediaInput$$1;
    }
}
