/*
 * Client-side wrapper over a Binder for one interface descriptor. Callers build a request with
 * newInterfaceParcel, fill it, then pass it to transactAndRead, which sends it and returns the
 * reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteBinderProxy(IBinder impl, String iface) {
        this.remote = impl;
        this.descriptor = iface;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel newInterfaceParcel() {
        Parcel result = Parcel.obtain();
        result.writeInterfaceToken(this.descriptor);
        return result;
    }

    /**
     * Takes ownership of args and always recycles it, while the caller must recycle the returned
     * reply. Flag 0 makes the call synchronous, and readException rethrows an exception written by
     * the remote side.
     */
    public final Parcel transactAndRead(int tx, Parcel args) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(tx, args, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            args.recycle();
        }
    }
}
