package com.google.android.location.internal;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends listener calls to a listener in another process. The transaction codes and parcel layouts
 * are the ones LocationListenerStub reads: 1 onLocationChanged, 2 onStatusChanged, 3
 * onProviderEnabled, 4 onProviderDisabled.
 */
class LocationListenerProxy
  implements ILocationListener
{
  private IBinder remote;

  LocationListenerProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public void onLocationChanged(Location location)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.location.internal.ILocationListener");
      if (location != null)
      {
        data.writeInt(1);
        location.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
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
  public void onStatusChanged(int status, Bundle extras)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.location.internal.ILocationListener");
      data.writeInt(status);
      if (extras != null)
      {
        data.writeInt(1);
        extras.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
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
  public void onProviderEnabled()
    throws RemoteException
  {
    transactEmpty(3);
  }

  @Override
  public void onProviderDisabled()
    throws RemoteException
  {
    transactEmpty(4);
  }

  private void transactEmpty(int code)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.location.internal.ILocationListener");
      this.remote.transact(code, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
