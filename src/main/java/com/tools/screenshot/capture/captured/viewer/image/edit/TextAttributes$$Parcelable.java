/*
 * Serializes TextAttributes for Parcels with identity tracking. write emits a key and, the first
 * time an instance is seen, its color, text and opacity in that order; read consumes the same
 * order to rebuild it. An instance already seen in the same IdentityCollection is written as its
 * key alone and read back as the shared object.
 */
package com.tools.screenshot.capture.captured.viewer.image.edit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TextAttributes$$Parcelable implements Parcelable, ParcelWrapper<TextAttributes> {
    public TextAttributes attributes;

    public static final Creator<TextAttributes$$Parcelable> CREATOR = new Creator<TextAttributes$$Parcelable>() {
        @Override
        public TextAttributes$$Parcelable createFromParcel(Parcel parcel) {
            return new TextAttributes$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TextAttributes$$Parcelable[] newArray(int size) {
            return new TextAttributes$$Parcelable[size];
        }
    };

    public TextAttributes$$Parcelable(TextAttributes attributes) {
        this.attributes = attributes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(attributes, parcel, flags, new IdentityCollection());
    }

    public static void write(TextAttributes attributes, Parcel parcel, int flags, IdentityCollection identity) {
        // -1 means this instance has not yet been written in this pass.
        int index = identity.getKey(attributes);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identity.put(attributes));
            // Field order must match read below; changing only one side corrupts every value after
            // the change.
            parcel.writeInt(attributes.color);
            parcel.writeString(attributes.text);
            parcel.writeInt(attributes.opacity);
        }
    }

    public static TextAttributes read(Parcel parcel, IdentityCollection identity) {
        TextAttributes attributes;
        int index = parcel.readInt();
        if (identity.containsKey(index)){
            // A reserved key marks an object that is still being built, so meeting it again means
            // a reference cycle.
            if (identity.isReserved(index)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return identity.get(index);
        }
        attributes = new TextAttributes();
        // A placeholder slot is claimed before the fields are read. The finished instance is then
        // also stored under the key read from the parcel, so later references resolve to it.
        int reservation = identity.reserve();
        identity.put(reservation, attributes);
        attributes.color = parcel.readInt();
        attributes.text = parcel.readString();
        attributes.opacity = parcel.readInt();
        identity.put(index, attributes);
        return attributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TextAttributes getParcel() {
        return attributes;
    }
}
