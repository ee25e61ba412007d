// Stands in for the device's network location engine, which NetworkLocationService loads by this
// name. Its binder takes the calls that NetworkLocationInternalProxy sends and hands them on to
// the platform's network provider; the engine's own serialized fix format is not rebuilt, so
// processLocation gives no bytes.
package com.google.android.location.internal.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.location.internal.ILocationListener;
import com.google.android.location.internal.INetworkLocationInternal;
import com.google.android.location.internal.LocationListenerStub;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public class NetworkLocationServiceImpl implements NetworkLocationService$NetworkServiceInterface {

  private static final String DESCRIPTOR =
      "com.google.android.location.internal.INetworkLocationInternal";

  private LocationManager locationManager;

  /** While false, no fix is handed on. */
  private volatile boolean allowed = true;

  /** The platform listener that hands fixes on to each client, by the client's binder. */
  private final Map<IBinder, LocationListener> listeners = new HashMap<IBinder, LocationListener>();

  private final Binder binder = new Engine();

  @Override
  public void init(Service context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  @Override
  public IBinder getBinder() {
    return binder;
  }

  @Override
  public void handleIntent(Intent intent) {
  }

  @Override
  public synchronized void dump(PrintWriter writer) {
    writer.println("network location clients: " + listeners.size());
  }

  @Override
  public synchronized void destroy() {
    for (LocationListener listener : listeners.values()) {
      locationManager.removeUpdates(listener);
    }
    listeners.clear();
  }

  /** The receiving side of INetworkLocationInternal, in the layout the proxy sends. */
  private class Engine extends Binder implements INetworkLocationInternal {

    Engine() {
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** The two numbers are the engine's own settings; the platform sends every fix. */
    @Override
    public void requestUpdates(int first, final ILocationListener client, int second) {
      LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
          if (allowed) {
            try {
              client.onLocationChanged(location);
            } catch (RemoteException e) {
              unregisterListener(client);
            }
          }
        }
      };
      synchronized (NetworkLocationServiceImpl.this) {
        unregisterListener(client);
        listeners.put(client.asBinder(), listener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, listener,
            Looper.getMainLooper());
      }
    }

    @Override
    public void unregisterListener(ILocationListener client) {
      synchronized (NetworkLocationServiceImpl.this) {
        LocationListener listener = listeners.remove(client.asBinder());
        if (listener != null) {
          locationManager.removeUpdates(listener);
        }
      }
    }

    @Override
    public byte[] processLocation(Location location) {
      return null;
    }

    @Override
    public void setAllowed(boolean allowed) {
      NetworkLocationServiceImpl.this.allowed = allowed;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case 1:
          data.enforceInterface(DESCRIPTOR);
          int first = data.readInt();
          ILocationListener client = LocationListenerStub.asInterface(data.readStrongBinder());
          requestUpdates(first, client, data.readInt());
          reply.writeNoException();
          return true;
        case 2:
          data.enforceInterface(DESCRIPTOR);
          unregisterListener(LocationListenerStub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        case 3:
          data.enforceInterface(DESCRIPTOR);
          byte[] processed =
              processLocation(data.readInt() != 0 ? Location.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          reply.writeByteArray(processed);
          return true;
        case 4:
          data.enforceInterface(DESCRIPTOR);
          setAllowed(data.readInt() != 0);
          reply.writeNoException();
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }
  }
}
