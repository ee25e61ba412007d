/*
 * Client-side proxy that turns each INetworkLocationInternal call into a synchronous transaction
 * on the remote binder. Each method obtains a data and a reply parcel, then writes the interface
 * token and its arguments in a fixed order. It transacts with a code from 1 to 4 and rethrows any
 * exception the service wrote into the reply. Both parcels are recycled in finally, even when the
 * transaction throws.
 */
package com.google.android.location.internal;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class NetworkLocationInternalProxy
  implements INetworkLocationInternal
{
  private IBinder remote;

  NetworkLocationInternalProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public void requestUpdates(int first, ILocationListener listener, int second)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.location.internal.INetworkLocationInternal");
      data.writeInt(first);
      // A null listener is sent as a null binder instead of failing on asBinder here.
      data.writeStrongBinder(listener != null ? listener.asBinder() : null);
      data.writeInt(second);
      this.remote.transact(1, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void unregisterListener(ILocationListener listener)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.location.internal.INetworkLocationInternal");
      data.writeStrongBinder(listener != null ? listener.asBinder() : null);
      this.remote.transact(2, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public byte[] processLocation(Location location)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.location.internal.INetworkLocationInternal");
      if (location != null)
      {
        // The presence flag, 1 or 0, precedes the Location so the receiver knows whether to
        // unparcel one.
        data.writeInt(1);
        location.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      this.remote.transact(3, data, reply, 0);
      reply.readException();
      // The result must be read before finally recycles the reply. It is whatever byte array the
      // service wrote, which can be null.
      return reply.createByteArray();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setAllowed(boolean allowed)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.location.internal.INetworkLocationInternal");
      data.writeInt(allowed ? 1 : 0);
      this.remote.transact(4, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
