/*
 * Receives fixes from a LocationProviderBackend, which startUpdates starts with this object as its
 * listener. Each non-null Location becomes a LocationFix. That fix goes to the FirstFixTimer, is
 * kept as lastLocation and is passed to notifyListeners, which also sets the base lastFix.
 * stopUpdates stops the backend and clears the base fix. getSerializedFix asks the backend to
 * serialize lastLocation and parses the bytes as a location report.
 */
package location2;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import log.Logger;
import proto.schema.LocationRequestProtos;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.IOException;

public class NetworkLocationProvider extends LocationManagerProvider implements LocationListener {
	private final LocationProviderBackend requester;
	protected FirstFixTimer tracker;
	private LocationFix lastLocation = null;

	public NetworkLocationProvider(Context context, LocationProviderBackend requester) {
		super(true);
		this.requester = requester;
	}

	@Override
	public String getName() {
		return LocationManager.NETWORK_PROVIDER;
	}

	@Override
	protected void stopUpdates() {
		synchronized (this) {
			requester.stop();
		}
		// clearLocation resets only the base lastFix, so getLocation still returns the last
		// reported fix after a stop.
		clearLocation();
	}

	@Override
	protected void startUpdates() {
		// The timer is replaced before the backend starts, so each start gets a fresh tracker in
		// place before callbacks reach reportFix.
		tracker = new FirstFixTimer("");
		synchronized (this) {
			requester.start(!paused, this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		handleLocation(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	protected void handleLocation(Location location) {
		LocationFix locationFix = null;
		if (location != null) locationFix = new LocationFixBuilder().setFromLocation(location).build();
		reportFix(locationFix);
	}

	protected void reportFix(LocationFix locationFix) {
		// A null Location from handleLocation stops here, leaving the timer, lastLocation and
		// listeners untouched.
		if (locationFix == null) return;
		tracker.onLocation(locationFix);
		lastLocation = locationFix;
		notifyListeners(locationFix);
	}

	@Override
	public LocationFix getLocation() {
		return lastLocation;
	}

	@Override
	public synchronized ProtoBuf getSerializedFix() {
		ProtoBuf wifiLocation = null;
		if (requester != null && lastLocation != null) {
			byte[] fix = requester.serialize(lastLocation);
			if (fix != null) {
				try {
					wifiLocation = new ProtoBuf(LocationRequestProtos.LOCATION_REPORT).parse(fix);
				} catch (IOException e) {
					// On a parse failure the error is logged and null is returned.
					Logger.log("RMI", e);
				}
			}
		}
		return wifiLocation;
	}
}
