package com.google.android.location.internal;

import android.location.Location;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The listener that the network location service calls back across processes. LocationListenerStub
 * receives the calls and LocationListenerProxy sends them.
 */
public interface ILocationListener extends IInterface
{
  void onLocationChanged(Location location) throws RemoteException;

  void onStatusChanged(int status, Bundle extras) throws RemoteException;

  void onProviderEnabled() throws RemoteException;

  void onProviderDisabled() throws RemoteException;
}
