package location;

import android.location.Location;

import com.google.googlenav.common.Clock;

import java.util.Arrays;

import transit.ClientParams;
import transit.MessageHandler;

public class SpeedLocationProvider extends BaseLocationProvider {
  final MessageHandler scheduler;
  final Clock clock;

  /**
   * speeds and times form a ring of the last 10 samples; -1 in speeds marks an unused slot or a
   * fix without speed.
   */
  private float[] speeds;
  private long[] times;
  private int sampleIndex = 0;

  // The cached speed average, used by the periodic update.
  // A value of -1 indicates no data available.
  volatile float averageSpeed = -1f;

  public SpeedLocationProvider(ThreadedTrackingListener listener, Clock clock) {
    super("speed_provider", listener);
    this.clock = clock;
    this.scheduler = listener.getHandler();
    speeds = new float[10];
    times = new long[10];
    Arrays.fill(speeds, -1f);
  }

  @Override
  public void onLocation(TrackedLocation location) {
    // Record the new speed.
    speeds[sampleIndex] = location.hasSpeed() ? location.getSpeed() : -1f;
    times[sampleIndex] = location.getTime();
    // Wraps after 10 samples, so each new fix overwrites the oldest one.
    sampleIndex = (sampleIndex + 1) % 10;

    // While enabled, replace the location's speed with the recent average and forward it.
    if (isEnabled()) {
      location.setSource(LocationSource.TIMER);
      applySpeed(location, computeAverageSpeed());
      super.onLocation(location);
    }
  }

  private float computeAverageSpeed() {
    // Only samples from the last 300000 ms (5 minutes) by this clock count, judged by the fix time
    // stored in times.
    long minTime = clock.currentTimeMillis() - 300000L;
    float sum = 0;
    int count = 0;
    for (int i = 0; i < 10; ++i) {
      if (speeds[i] != -1f && times[i] >= minTime) {
        sum += speeds[i];
        count++;
      }
    }

    // Fewer than two usable samples gives -1, so one reading never becomes the average; speeds 4
    // and 6 give 5.
    averageSpeed = count < 2 ? -1f : sum / count;
    return averageSpeed;
  }

  /**
   * Applies the specified {@code speed} value to the given {@code location} instance.
   * @param speed The new speed. A value of -1 indicates no speed.
   */
  void applySpeed(Location location, float speed) {
    if (speed == -1f) {
      location.removeSpeed();
    } else {
      location.setSpeed(speed);
    }
  }

  /**
   * Forwards the location to the next listener without recording its speed.
   */
  void forwardLocation(TrackedLocation location) {
    super.onLocation(location);
  }

  @Override
  public void start() {
    if (!isEnabled()) {
      super.start();

      // Start the timer.
      computeAverageSpeed();
      // Removing first keeps a single pending update even if start runs again before the callback
      // fires.
      scheduler.removeCallbacks(updateRunnable);
      scheduler.post(updateRunnable);
    }
  }

  @Override
  public void stop() {
    // Stop the timer.
    scheduler.removeCallbacks(updateRunnable);
    super.stop();
  }

  @Override
  public void requestLocation() {
    // A location request stops the provider, which also cancels the periodic update.
    stop();
  }

  final Runnable updateRunnable = new SpeedUpdateTask(this);

  static long getUpdateInterval() {
    return ClientParams.get().speedUpdateInterval;
  }

}
