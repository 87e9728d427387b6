package ads.support;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.InputStream;

import javax.annotation.concurrent.GuardedBy;

import safeparcel.ParcelableBase;
import serialization.ParcelWriter;

public final class ParcelFileDescriptorHolder extends ParcelableBase {
    public static final Parcelable.Creator<ParcelFileDescriptorHolder> CREATOR = new ParcelFileDescriptorHolderCreator();
    @GuardedBy("this")
    public ParcelFileDescriptor descriptor;

    public ParcelFileDescriptorHolder() {
        this.descriptor = null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelFileDescriptor current;
        synchronized (this) {
            current = this.descriptor;
        }
        ParcelWriter.writeParcelable(parcel, 2, current, flags, false);
        ParcelWriter.endHeader(parcel, headerPosition);
    }

    public ParcelFileDescriptorHolder(ParcelFileDescriptor parcelFileDescriptor) {
        this.descriptor = parcelFileDescriptor;
    }

    public final synchronized boolean hasDescriptor() {
        return this.descriptor != null;
    }

    public final synchronized InputStream detachInputStream() {
        if (this.descriptor == null) {
            return null;
        }
        ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(this.descriptor);
        this.descriptor = null;
        return autoCloseInputStream;
    }
}
