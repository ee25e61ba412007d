package location;

import android.location.LocationManager;
import android.location.LocationProvider;

/**
 * Resets the network provider status to temporarily unavailable and sends the
 * update to location listeners.
 */
class FixupResetTask implements Runnable {
    final NetworkFixupProvider owner;

    FixupResetTask(NetworkFixupProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // State is set before reporting, so the next accepted fix reports AVAILABLE again.
        owner.fixupState = LocationProvider.TEMPORARILY_UNAVAILABLE;
        owner.onStatusChanged2(LocationManager.NETWORK_PROVIDER,
                LocationManager.NETWORK_PROVIDER, owner.fixupState);
    }
}
