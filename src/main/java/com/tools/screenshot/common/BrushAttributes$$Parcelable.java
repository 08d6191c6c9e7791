/*
 * Parcelable wrapper that writes a BrushAttributes as an identity index followed by its size,
 * color and opacity ints, and reads it back the same way. A shared IdentityCollection lets one
 * instance appear several times in a parcel. The first write stores the index and the fields,
 * later writes store only the index, and read builds the object once and returns it for each
 * repeat of that index. read must take the fields in the same size, color, opacity order that
 * write puts them.
 */
package com.tools.screenshot.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BrushAttributes$$Parcelable implements Parcelable, ParcelWrapper<BrushAttributes> {
    public BrushAttributes brushAttributes;

    public static final Parcelable.Creator<BrushAttributes$$Parcelable> CREATOR = new Creator<BrushAttributes$$Parcelable>() {
        @Override
        public BrushAttributes$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel gets a fresh IdentityCollection, so indices from one parcel never
            // resolve against another.
            return new BrushAttributes$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BrushAttributes$$Parcelable[] newArray(int size) {
            return new BrushAttributes$$Parcelable[size];
        }
    };

    public BrushAttributes$$Parcelable(BrushAttributes brushAttributes) {
        this.brushAttributes = brushAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(brushAttributes, out, flags, new IdentityCollection());
    }

    public static void write(BrushAttributes brushAttributes, Parcel parcel, int flags, IdentityCollection identity) {
        int index = identity.getKey(brushAttributes);
        // An instance already written in this parcel is written again as its index alone.
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identity.put(brushAttributes));
            parcel.writeInt(brushAttributes.getSize());
            parcel.writeInt(brushAttributes.getColor());
            parcel.writeInt(brushAttributes.getOpacity());
        }
    }

    public static BrushAttributes read(Parcel in, IdentityCollection identity) {
        BrushAttributes brushAttributes;
        int index = in.readInt();
        // An index seen before means the already-read instance is reused; otherwise the fields
        // follow in the parcel.
        if (identity.containsKey(index)) {
            // A reserved index means that instance is still being built, so reusing it would hand
            // back an unfinished object.
            if (identity.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identity.get(index);
        }
        // The slot is reserved and filled before the fields are read, so a repeat of the index
        // during the read is detected above.
        int reservation = identity.reserve();
        brushAttributes = new BrushAttributes();
        identity.put(reservation, brushAttributes);
        brushAttributes.setSize(in.readInt());
        brushAttributes.setColor(in.readInt());
        brushAttributes.setOpacity(in.readInt());
        // Storing the object under the index read from the parcel lets later occurrences of that
        // index return this same instance.
        identity.put(index, brushAttributes);
        return brushAttributes;
    }

    @Override
    public BrushAttributes getParcel() {
        return brushAttributes;
    }
}
