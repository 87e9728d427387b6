/*
 * Binder client for the remote IDynamiteLoader interface: each method writes a wrapped context, a
 * module name and its extra arguments into a fresh parcel, sends it through the inherited
 * transactAndRead under its own transaction code, and reads an ObjectWrapper from the reply. The
 * remote side reads arguments by position, so the write order in each method must stay as it is.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.ParcelHelper;
import app.ipc.RemoteBinderProxy;

import binder.ObjectWrapperParcels;

import wrapper.ObjectWrapper;

public final class DynamiteLoaderProxy extends RemoteBinderProxy {
  public final ObjectWrapper createModuleContext(ObjectWrapper context, String moduleName, int version) throws RemoteException {
    Parcel parcel = newInterfaceParcel();
    ParcelHelper.writeInterface(parcel, context);
    parcel.writeString(moduleName);
    parcel.writeInt(version);
    return ObjectWrapperParcels.read(transactAndRead(4, parcel));
  }
  
  /**
   * The boolean travels as an int, 1 for true and 0 for false, and the long follows it.
   */
  public final ObjectWrapper createModuleContextWithLong(ObjectWrapper context, String moduleName, boolean flag, long number) throws RemoteException {
    Parcel parcel = newInterfaceParcel();
    ParcelHelper.writeInterface(parcel, context);
    parcel.writeString(moduleName);
    parcel.writeInt(flag ? 1 : 0);
    parcel.writeLong(number);
    return ObjectWrapperParcels.read(transactAndRead(7, parcel));
  }
  
  public final ObjectWrapper loadModule(ObjectWrapper context, String moduleName, int version) throws RemoteException {
    Parcel parcel = newInterfaceParcel();
    ParcelHelper.writeInterface(parcel, context);
    parcel.writeString(moduleName);
    parcel.writeInt(version);
    return ObjectWrapperParcels.read(transactAndRead(2, parcel));
  }
  
  /**
   * Same layout as loadModule with the fallback wrapper appended last, sent under code 8 instead
   * of 2.
   */
  public final ObjectWrapper loadModuleWithFallback(ObjectWrapper context, String moduleName, int version, ObjectWrapper fallback) throws RemoteException {
    Parcel parcel = newInterfaceParcel();
    ParcelHelper.writeInterface(parcel, context);
    parcel.writeString(moduleName);
    parcel.writeInt(version);
    ParcelHelper.writeInterface(parcel, fallback);
    return ObjectWrapperParcels.read(transactAndRead(8, parcel));
  }
  
  /**
   * The interface name given to the base class must match the one the remote service expects.
   */
  public DynamiteLoaderProxy(IBinder binder) {
    super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
}
