package com.tools.screenshot.capture.captured.viewer.image.edit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of TextAttributes; field order in write and read must match: color, text, opacity.
 */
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

    public TextAttributes$$Parcelable(TextAttributes attributes$$2) {
        attributes = attributes$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(attributes, parcel, flags, new IdentityCollection());
    }

    public static void write(TextAttributes attributes$$1, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // An instance already written is stored as its index only, so shared references stay
        // shared after reading.
        int identity = identityCollection.getKey(attributes$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // New instances get the next index, their position in the collection, before their
            // fields.
            parcel.writeInt(identityCollection.put(attributes$$1));
            parcel.writeInt(attributes$$1.color);
            parcel.writeString(attributes$$1.text);
            parcel.writeInt(attributes$$1.opacity);
        }
    }

    public static TextAttributes read(Parcel parcel, IdentityCollection identityCollection) {
        TextAttributes attributes$$0;
        int identity = parcel.readInt();
        // A known index returns the instance already read; one still being built means a reference
        // cycle and throws.
        if (identityCollection.containsKey(identity)){
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        return (TextAttributes) identityCollection.get(identity);
        }
        attributes$$0 = new TextAttributes();
        // Reserve a slot for the half-built object first, so nested reads can detect the cycle.
        int identity1 = identityCollection.reserve();
        identityCollection.put(identity1, attributes$$0);
        attributes$$0.color = parcel.readInt();
        attributes$$0.text = parcel.readString();
        attributes$$0.opacity = parcel.readInt();
        // Then store the finished object under the index that came from the parcel.
        identityCollection.put(identity, attributes$$0);
        return attributes$$0;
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
