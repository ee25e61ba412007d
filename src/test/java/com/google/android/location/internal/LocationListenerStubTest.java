package com.google.android.location.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationListenerStubTest {

  /** Records what reaches the listener. */
  static class Listener extends LocationListenerStub {
    final List<Object> calls = new ArrayList<Object>();

    @Override
    public void onLocationChanged(Location location) {
      calls.add(location);
    }

    @Override
    public void onStatusChanged(int status, Bundle extras) {
      calls.add(status + ":" + (extras == null ? null : extras.getString("k")));
    }

    @Override
    public void onProviderEnabled() {
      calls.add("enabled");
    }

    @Override
    public void onProviderDisabled() {
      calls.add("disabled");
    }
  }

  @Test
  public void callsSentThroughTheBinderReachTheListener() throws RemoteException {
    Listener listener = new Listener();
    // A listener of this process is handed back as it is.
    assertSame(listener, LocationListenerStub.asInterface(listener));

    ILocationListener remote = new LocationListenerProxy(listener);
    Location location = new Location("network");
    location.setLatitude(47.5);
    location.setLongitude(8.25);
    remote.onLocationChanged(location);
    remote.onLocationChanged(null);
    Bundle extras = new Bundle();
    extras.putString("k", "v");
    remote.onStatusChanged(2, extras);
    remote.onStatusChanged(1, null);
    remote.onProviderEnabled();
    remote.onProviderDisabled();

    assertEquals(6, listener.calls.size());
    assertEquals(47.5, ((Location) listener.calls.get(0)).getLatitude(), 0);
    assertEquals(8.25, ((Location) listener.calls.get(0)).getLongitude(), 0);
    assertNull(listener.calls.get(1));
    assertEquals("2:v", listener.calls.get(2));
    assertEquals("1:null", listener.calls.get(3));
    assertEquals("enabled", listener.calls.get(4));
    assertEquals("disabled", listener.calls.get(5));
  }

  @Test
  public void anUnknownCodeIsNotHandled() throws RemoteException {
    Listener listener = new Listener();
    assertFalse(listener.transact(9, Parcel.obtain(), Parcel.obtain(), 0));
    assertEquals(0, listener.calls.size());
  }
}
