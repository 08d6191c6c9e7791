/*
 * Writes a PreviewMediaInput into a Parcel and reads it back, using Parceler's IdentityCollection
 * so that an instance already met in the same pass is stored only as its index. The wrapper holds
 * one input: writeToParcel delegates to the static write, and CREATOR delegates to the static read
 * with a fresh IdentityCollection. Fields are written in a fixed order, uri and then the type
 * name, and read must take them in that same order.
 */
package com.tools.screenshot.capture.captured.preview;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.main.capture.captured.preview.PreviewMediaType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PreviewMediaInput$$Parcelable implements Parcelable, ParcelWrapper<PreviewMediaInput> {
    public PreviewMediaInput previewMediaInput;

    public static final Creator<PreviewMediaInput$$Parcelable> CREATOR
            = new Creator<PreviewMediaInput$$Parcelable>() {
        @Override
        public PreviewMediaInput$$Parcelable createFromParcel(Parcel parcel) {
            return new PreviewMediaInput$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PreviewMediaInput$$Parcelable[] newArray(int size) {
            return new PreviewMediaInput$$Parcelable[size];
        }
    };

    public PreviewMediaInput$$Parcelable(PreviewMediaInput previewMediaInput) {
        this.previewMediaInput = previewMediaInput;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(previewMediaInput, parcel, flags, new IdentityCollection());
    }

    public static void write(PreviewMediaInput previewMediaInput, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey returns -1 for an instance not yet seen in this pass. An instance already seen is
        // written only as its index, with no fields.
        int index = identity.getKey(previewMediaInput);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            // Register the instance and write its new identity before its fields
            // The new identity is its index in the map's list, so the first new instance gets 0
            // and the next one 1.
            parcel.writeInt(identity.put(previewMediaInput));
            parcel.writeParcelable(previewMediaInput.uri, flags);
            // The enum is stored by its name. A null type is written as a null string so that read
            // can restore null.
            parcel.writeString(previewMediaInput.previewMediaType == null ? null : previewMediaInput.previewMediaType.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PreviewMediaInput getParcel() {
        return previewMediaInput;
    }

    public static PreviewMediaInput read(Parcel parcel, IdentityCollection identity) {
        int index = parcel.readInt();
        if (identity.containsKey(index)) {
            // A reserved index belongs to an instance that is still being built, so meeting it
            // again means a cycle that cannot be resolved.
            if (identity.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return identity.get(index);
            }
        }
        // Reserving a slot before reading the fields marks this instance as under construction,
        // which the loop check above relies on.
        int reservation = identity.reserve();
        Uri uri = parcel.readParcelable(PreviewMediaInput$$Parcelable.class.getClassLoader());
        String typeName = parcel.readString();

        // Enum.valueOf throws IllegalArgumentException if the stored name matches no
        // PreviewMediaType constant.
        PreviewMediaType previewMediaType = typeName == null ? null : Enum.valueOf(PreviewMediaType.class, typeName);
        PreviewMediaInput previewMediaInput = new PreviewMediaInput(uri, previewMediaType);
        identity.put(reservation, previewMediaInput);
        // Storing the instance under both the reservation and the index written by the sender lets
        // later back-references by either key resolve to it.
        identity.put(index, previewMediaInput);
        return previewMediaInput;
    }
}
