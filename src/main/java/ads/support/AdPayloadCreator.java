package ads.support;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class AdPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int firstInt = 0;
        String text = null;
        long longValue = 0;
        int secondInt = 0;
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            char c = (char) fieldHeader;
            if (c == 1) {
                firstInt = ParcelReader.readInt(parcel, fieldHeader);
            } else if (c == 2) {
                secondInt = ParcelReader.readInt(parcel, fieldHeader);
            } else if (c == 3) {
                text = ParcelReader.readString(parcel, fieldHeader);
            } else if (c != 4) {
                ParcelReader.skipField(parcel, fieldHeader);
            } else {
                longValue = ParcelReader.readLong(parcel, fieldHeader);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new AdPayload(firstInt, secondInt, text, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdPayload[size];
    }
}
