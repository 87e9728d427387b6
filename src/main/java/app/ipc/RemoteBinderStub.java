/*
 * Server-side Binder base for one interface descriptor. Incoming transactions are screened in
 * onTransact and then handed to dispatchTransact, which subclasses override and which by default
 * reports every code as unhandled.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderStub extends Binder implements IInterface {
    public RemoteBinderStub(String iface) {
        // Registering itself lets a same-process lookup of this descriptor return this object
        // directly.
        this.attachInterface(this, iface);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransact(int code, Parcel args, Parcel result, int flags) {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel args, Parcel result, int flags) throws RemoteException {
        // codes above the user range go to Binder first; the rest must carry our interface token
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            boolean superResult = super.onTransact(code, args, result, flags);
            if (superResult) {
                return true;
            }
        } else {
            // Throws a SecurityException when the request's token differs from this descriptor, so
            // dispatchTransact never sees that request.
            args.enforceInterface(this.getInterfaceDescriptor());
        }
        return dispatchTransact(code, args, result, flags);
    }
}
