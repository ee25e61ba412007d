package location;

import android.location.LocationManager;
import android.location.LocationProvider;

import transit.ClientConfig;
import transit.ClientParams;
import transit.MessageHandler;

/**
 * Provider that passes on only network fixes within the accuracy threshold.
 * An accepted fix reports the network provider as available; if no accepted
 * fix follows within the fixup delay, it is reported as temporarily
 * unavailable again.
 */
public class NetworkFixupProvider extends BaseLocationProvider {

    private final MessageHandler handler;

    final Runnable resetTask;

    int fixupState;

    public NetworkFixupProvider(ThreadedTrackingListener listener) {
        super("network_fixup_provider", listener);
        this.fixupState = LocationProvider.TEMPORARILY_UNAVAILABLE;
        this.resetTask = new FixupResetTask(this);
        // The reset task is posted to the listener's handler and runs there.
        this.handler = listener.getHandler();
    }

    @Override
    public void onLocation(TrackedLocation location) {
        // Fixes without accuracy pass, and others pass only at or below the threshold. With a
        // threshold of 100, accuracy 100 passes and 100.5 is dropped. Float.compare ranks NaN
        // above everything, so NaN is dropped.
        if (!location.hasAccuracy() ||
                Float.compare(location.getAccuracy(), getAccuracyThreshold()) <= 0) {
            // Status is reported only on the transition, not for every fix.
            if (fixupState != LocationProvider.AVAILABLE) {
                fixupState = LocationProvider.AVAILABLE;
                onStatusChanged2(LocationManager.NETWORK_PROVIDER,
                        LocationManager.NETWORK_PROVIDER, fixupState);
            }
            // Cancelling first keeps at most one reset pending. It fires one fixup delay after the
            // last accepted fix.
            cancelReset();
            scheduleReset();
            super.onLocation(location);
        }
    }

    static float getAccuracyThreshold() {
        ClientConfig params = ClientParams.get();
        return params.accuracyThreshold;
    }

    private void cancelReset() {
        handler.removeCallbacks(resetTask);
    }

    private void scheduleReset() {
        handler.postDelayed(resetTask, getFixupDelay());
    }

    static long getFixupDelay() {
        ClientConfig params = ClientParams.get();
        return params.fixupDelay;
    }
}
