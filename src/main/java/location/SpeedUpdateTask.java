/*
 * Periodic tick that forwards a synthetic TIMER location carrying the owner's cached average
 * speed, or no speed when that is -1, and reposts itself while the owner is enabled.
 */
package location;

import android.location.Location;

class SpeedUpdateTask implements Runnable {

  final SpeedLocationProvider owner;

  SpeedUpdateTask(SpeedLocationProvider owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Location location = new Location("speed_provider");
    owner.applySpeed(location, owner.averageSpeed);
    location.setTime(owner.clock.currentTimeMillis());
    TrackedLocation tracked = new TrackedLocation(location);
    tracked.setSource(LocationSource.TIMER);
    // forwardLocation skips speed recording, so ticks never feed their own average.
    owner.forwardLocation(tracked);

    if (owner.isEnabled()) {
      owner.scheduler.postDelayed(owner.updateRunnable, SpeedLocationProvider.getUpdateInterval());
    }
  }

}
