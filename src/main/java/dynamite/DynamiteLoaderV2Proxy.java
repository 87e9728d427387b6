/*
 * Binder client for the remote IDynamiteLoaderV2 interface; both methods write the context, module
 * name, version and fallback wrapper in that order and read an ObjectWrapper from the reply.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.ParcelHelper;
import app.ipc.RemoteBinderProxy;

import binder.ObjectWrapperParcels;

import wrapper.ObjectWrapper;

public final class DynamiteLoaderV2Proxy extends RemoteBinderProxy {
  public final ObjectWrapper loadModuleV2(ObjectWrapper context, String moduleName, int version, ObjectWrapper fallback) throws RemoteException {
    Parcel parcel = newInterfaceParcel();
    ParcelHelper.writeInterface(parcel, context);
    parcel.writeString(moduleName);
    parcel.writeInt(version);
    ParcelHelper.writeInterface(parcel, fallback);
    return ObjectWrapperParcels.read(transactAndRead(2, parcel));
  }
  
  /**
   * Writes exactly the same arguments as loadModuleV2; only the transaction code differs, 3 rather
   * than 2.
   */
  public final ObjectWrapper loadModuleV2WithFallback(ObjectWrapper context, String moduleName, int version, ObjectWrapper fallback) throws RemoteException {
    Parcel parcel = newInterfaceParcel();
    ParcelHelper.writeInterface(parcel, context);
    parcel.writeString(moduleName);
    parcel.writeInt(version);
    ParcelHelper.writeInterface(parcel, fallback);
    return ObjectWrapperParcels.read(transactAndRead(3, parcel));
  }
  
  /**
   * Binds the proxy to the given binder under the V2 interface name.
   */
  public DynamiteLoaderV2Proxy(IBinder binder) {
    super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }
}
