/*
 * Safe-parcel wrapper around a ParcelFileDescriptor whose reference is read and cleared under the
 * object's lock. The descriptor can be written into a parcel or handed off once as an input
 * stream, after which the holder is empty.
 */
package ads.support;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.InputStream;

import javax.annotation.concurrent.GuardedBy;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelFileDescriptorHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelFileDescriptorHolder> CREATOR = new ParcelFileDescriptorHolderCreator();
    @GuardedBy("this")
    public ParcelFileDescriptor descriptor;

    public ParcelFileDescriptorHolder() {
        this.descriptor = null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        ParcelFileDescriptor current;
        // Copies the reference under the lock so a concurrent detachInputStream cannot clear it
        // halfway through writing.
        synchronized (this) {
            current = this.descriptor;
        }
        // Written as field id 2, and the final false means a null descriptor writes nothing for
        // that field.
        SafeParcelWriter.writeParcelable(parcel, 2, current, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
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
        // The stream now owns the descriptor, and closing the stream closes the descriptor too.
        ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(this.descriptor);
        // Clearing the field makes later calls return null and hasDescriptor report false, so only
        // one caller gets the stream.
        this.descriptor = null;
        return autoCloseInputStream;
    }
}
