/*
 * Binder base for receiving ILocationListener calls. Subclasses implement the four callbacks, and
 * onTransact decodes each incoming transaction code into one of them. asInterface gives callers an
 * ILocationListener for any binder. It returns the local object when one is attached in this
 * process, and otherwise wraps the binder in LocationListenerProxy.
 */
package com.google.android.location.internal;

import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocationListenerStub extends Binder
  implements ILocationListener
{
  public LocationListenerStub()
  {
    // Attaching the descriptor lets queryLocalInterface on this binder return this object, so
    // asInterface skips the proxy for same-process callers.
    attachInterface(this, "com.google.android.location.internal.ILocationListener");
  }

  public static ILocationListener asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.google.android.location.internal.ILocationListener");
    if (localInterface != null && localInterface instanceof ILocationListener)
      return (ILocationListener) localInterface;
    return new LocationListenerProxy(binder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled;
    switch (code)
    {
    case 1:
      data.enforceInterface("com.google.android.location.internal.ILocationListener");
      // A leading int flags whether a Location follows. A 0 flag delivers null to
      // onLocationChanged, so the sender must write the same flag before the Location.
      onLocationChanged(data.readInt() != 0 ? Location.CREATOR.createFromParcel(data) : null);
      reply.writeNoException();
      handled = true;
      break;
    case 2:
      data.enforceInterface("com.google.android.location.internal.ILocationListener");
      int status = data.readInt();
      // The status int is read before the Bundle's presence flag, matching the order in which the
      // sender writes them.
      Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
      onStatusChanged(status, extras);
      reply.writeNoException();
      handled = true;
      break;
    case 3:
      data.enforceInterface("com.google.android.location.internal.ILocationListener");
      onProviderEnabled();
      reply.writeNoException();
      handled = true;
      break;
    case 4:
      data.enforceInterface("com.google.android.location.internal.ILocationListener");
      onProviderDisabled();
      reply.writeNoException();
      handled = true;
      break;
    case 1598968902:
      // INTERFACE_TRANSACTION
      reply.writeString("com.google.android.location.internal.ILocationListener");
      handled = true;
      break;
    default:
      // Codes not listed here go to Binder's own handling, whose result is returned.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
