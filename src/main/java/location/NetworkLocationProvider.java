/*
 * Feeds network fixes into the base provider as tracked locations, stamped with the injected
 * clock's time instead of the fix's own. start registers for updates on the main looper in one of
 * two ways: through an NlpClient when the native network provider is enabled and available,
 * otherwise through LocationManager. stop undoes both registrations. Platform callbacks are
 * forwarded to the base class with the provider string in both name slots.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.location.clientlib.NetworkLocationUtil;
import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.Clock;
import nlp.NlpClient;
import transit.ClientParams;

/**
 * LocationProvider for network events. Use this for the "network" provider.
 */
public class NetworkLocationProvider extends BaseLocationProvider implements LocationListener {
    private NlpClient nativeRequest;

    private final Context context;
    private final Clock clock;

    private LocationManager locationManager;

    public NetworkLocationProvider(TrackingListener listener, Context context, Clock clock) {
        super(LocationManager.NETWORK_PROVIDER, listener);
        this.context = context;
        this.clock = clock;

        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location) {
        TrackedLocation event = new TrackedLocation(location);
        event.setSource(LocationSource.NETWORK);
        // Downstream timing, such as the tracker's staleness checks, sees this clock value, not
        // the time carried in the platform fix.
        event.setTime(clock.currentTimeMillis());

        super.onLocation(event);
    }

    @Override
    public void onProviderEnabled(String s) {
        super.onProviderEnabled2(s, s);
    }

    @Override
    public void onProviderDisabled(String s) {
        super.onProviderDisabled2(s, s);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        super.onStatusChanged2(provider, provider, status);
    }

    @Override
    public void start() {
        // Calls made while the provider already reports itself enabled do nothing, so repeated
        // starts don't register twice.
        if (!isEnabled()) {
            int interval = getUpdateInterval();

            // Returns before super.start when the device lists no network provider, so no updates
            // are requested.
            if (!locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                return;
            }

            Looper looper = Looper.getMainLooper();

            // A second NlpClient while one is still held raises an error instead of silently
            // replacing it.
            if (isNativeProviderEnabled(context)) {
                if (nativeRequest != null) {
                    throw new RuntimeException("Already running!");
                }
                nativeRequest = new NlpClient(context, interval, this, looper);
            } else {
                // Interval is the minimum time between updates, and the minimum distance of zero
                // means movement alone never holds back an update.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, interval, 0.0f, this,
                        looper);
            }

            super.start();
        }
    }

    private static boolean isNativeProviderEnabled(Context context) {
        return ClientParameters.getInstance().isAndroidNativeNetworkLocationProviderEnabled()
                && NetworkLocationUtil.isNetworkLocationAvailable(context);
    }

    @Override
    public void stop() {
        if (isEnabled()) {
            super.stop();
            // removeUpdates runs even when the NlpClient path was used, and the client is stopped
            // and cleared, so either start path is fully undone.
            locationManager.removeUpdates(this);
            if (nativeRequest != null) {
                nativeRequest.stop();
                nativeRequest = null;
            }
        }
    }

    private static int getUpdateInterval() {
        // Read from client parameters on each start, so a changed value applies at the next start.
        return ClientParams.get().networkUpdateInterval;
    }

}
