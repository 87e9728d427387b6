/*
 * Binder stub for paid-event callbacks: asInterface turns a binder into a PaidEventCallback, and
 * dispatchTransaction decodes incoming calls into onPaidEvent.
 */
package ads.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class OnPaidEventListenerStub extends BinderStub implements PaidEventCallback {
    public static PaidEventCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder living in the same process returns its local object directly, and a remote one
        // is wrapped in a proxy that marshals calls.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        if (queryLocalInterface instanceof PaidEventCallback) {
            return (PaidEventCallback) queryLocalInterface;
        }
        return new PaidEventCallbackProxy(iBinder);
    }

    public OnPaidEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Transaction code 1 is the only one handled, and returning false reports that any other
        // code was not handled.
        if (code != 1) {
            return false;
        }
        AdPayload payload = ParcelCodec.readParcelable(data, AdPayload.CREATOR);
        ((PaidEventForwarder) this).onPaidEvent(payload);
        reply.writeNoException();
        return true;
    }
}
