/*
 * Rebuilds an AdPayload from a safe-parcel stream by reading the object header, then walking
 * tagged fields until the header's end position. Field ids 1 and 2 become the two ints, 3 the
 * string and 4 the long, and any other id is skipped. Fields that are absent keep their zero or
 * null defaults.
 */
package ads.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        String text = null;
        long longValue = 0;
        int secondInt = 0;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            // The low 16 bits of the header hold the field id, so casting to char drops the size
            // bits.
            char c = (char) fieldHeader;
            if (c == 1) {
                firstInt = SafeParcelReader.readInt(parcel, fieldHeader);
            } else if (c == 2) {
                secondInt = SafeParcelReader.readInt(parcel, fieldHeader);
            } else if (c == 3) {
                text = SafeParcelReader.createString(parcel, fieldHeader);
            } else if (c != 4) {
                SafeParcelReader.skipUnknownField(parcel, fieldHeader);
            } else {
                longValue = SafeParcelReader.readLong(parcel, fieldHeader);
            }
        }
        // Confirms the loop stopped exactly at the header's end before building the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the two ints first, then the string, then the long, unlike the
        // field id order.
        return new AdPayload(firstInt, secondInt, text, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdPayload[size];
    }
}
