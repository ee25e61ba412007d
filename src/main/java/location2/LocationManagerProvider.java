/*
 * Adapts the base provider to Android's LocationManager. The constructor takes the shared manager
 * from Config, and isDisabled combines the gps and network checks. Each check needs its provider
 * both listed by getAllProviders and enabled, and reports false when the platform throws
 * SecurityException. extractLevel turns indoor level data in a Location's extras into Bounds.
 */
package location2;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.googlenav.AppConfig;
import com.google.googlenav.common.Config;

import geometry.Bounds;
import model.EntityType;
import log.Logger;

import java.util.List;

/**
 * Base class for classes which get location fixes from Android's
 * LocationManagers.
 */
public abstract class LocationManagerProvider extends BaseLocationProvider {

	protected final LocationManager locationManager;

	protected LocationManagerProvider(boolean enabled) {
		super(enabled);
		// Assigned only after super returns, so code reached from the base constructor, such as
		// getName, still sees null here.
		this.locationManager = Config.getInstance().getLocationManager();
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean isDisabled() {
		// True only when neither gps nor network is enabled, so the inherited isUsable holds when
		// at least one of them is on.
		return !isGpsEnabled() && !isNetworkEnabled();
	}

	@Override
	public boolean isNetworkEnabled() {
		try {
			List<String> providers = locationManager.getAllProviders();
			return providers.contains(LocationManager.NETWORK_PROVIDER)
					&& locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return false;
		}
	}

	@Override
	public boolean isGpsEnabled() {
		try {
			List<String> providers = locationManager.getAllProviders();
			return providers.contains(LocationManager.GPS_PROVIDER)
					&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (SecurityException e) {
			return false;
		}
	}
	
	/**
	 * Gets the level information from the extras of an Android
	 * {@code Location} object, or null if there is none.
	 */
	protected static Bounds extractLevel(Location location) {
		Bounds bounds = null;
		if (AppConfig.getInstance().isIndoorEnabled()) {
			Bundle extras = location.getExtras();
			if (null != extras) {
				String levelId = extras.getString("levelId");
				// Integer.MIN_VALUE marks an absent levelNumberE3 extra.
				int levelNumber = extras.getInt("levelNumberE3", Integer.MIN_VALUE);
				
				if (null != levelId) {
					// A levelId that EntityType.parse rejects gives no bounds.
					EntityType entityType = EntityType.parse(levelId);
					if (null != entityType) {
						if (levelNumber == Integer.MIN_VALUE) {
							// A missing number is logged, but Bounds is still built with
							// Integer.MIN_VALUE as the level.
							Logger.log("LOCATION", 
									new Throwable("Missing level number for " + entityType));
						}
					    bounds = new Bounds(entityType, levelNumber);
					}
				}
			}
		}
		return bounds;
	}
}
