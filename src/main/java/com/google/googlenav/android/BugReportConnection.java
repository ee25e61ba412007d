/*
 * Acts as the connection used when binding the bug report service; once connected it sends that
 * service one empty call with code 1 and no reply parcel, and disconnection does nothing.
 */
package com.google.googlenav.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * BugReportConnection.
 *
 * Connects to the bug report service and sends it a request once connected.
 */
class BugReportConnection implements ServiceConnection {
  final ExternalIntents intents;
  
  BugReportConnection(ExternalIntents intents) {
    this.intents = intents;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    Parcel data = Parcel.obtain();
    try {
      service.transact(1, data, null, 0);
    } catch (RemoteException e) {
    } finally {
      // Recycled in finally so the parcel goes back to the pool even if transact throws.
      data.recycle();
    }
  }
  
  @Override
  public void onServiceDisconnected(ComponentName name) {
  }
}
