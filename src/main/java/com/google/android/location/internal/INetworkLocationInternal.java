package com.google.android.location.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The network location service's interface; NetworkLocationInternalProxy sends its calls.
 */
public interface INetworkLocationInternal extends IInterface
{
  void requestUpdates(int first, ILocationListener listener, int second) throws RemoteException;

  void unregisterListener(ILocationListener listener) throws RemoteException;

  byte[] processLocation(Location location) throws RemoteException;

  void setAllowed(boolean allowed) throws RemoteException;
}
