/*
 * Parcelable creator that rebuilds a ParcelFileDescriptorHolder from the safe-parcel format. It
 * validates the object header to learn where the object ends, walks the field headers up to that
 * point, keeps field 2 and skips every other field, then checks that reading stopped exactly at
 * the end.
 */
package ads.support;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what ParcelFileDescriptorHolder.writeToParcel writes: field 2 holds the descriptor.
 */
public final class ParcelFileDescriptorHolderCreator implements Parcelable.Creator<ParcelFileDescriptorHolder> {
    @Override
    public ParcelFileDescriptorHolder createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor descriptor = null;
        while (parcel.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            // A missing field 2 leaves the descriptor null; if the field appears twice, the later
            // one wins.
            if (SafeParcelReader.getFieldId(fieldHeader) == 2) {
                descriptor = SafeParcelReader.createParcelable(parcel, fieldHeader, ParcelFileDescriptor.CREATOR);
            } else {
                // Skipping by the header's length keeps reading aligned when unknown fields are
                // present.
                SafeParcelReader.skipUnknownField(parcel, fieldHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelFileDescriptorHolder(descriptor);
    }

    @Override
    public ParcelFileDescriptorHolder[] newArray(int size) {
        return new ParcelFileDescriptorHolder[size];
    }
}
