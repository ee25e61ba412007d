package playback;

import android.content.Context;
import android.location.LocationManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import location.BaseLocationProvider;
import location.LocationSource;
import location.TrackedLocation;
import location.TrackingListener;
import logging.LogEntry;
import logging.LogIterator;
import transit.ScalableClock;
import transit.ScaledHandler;

/**
 * Plays a ride log back as a location signal: each logged fix is passed on when the scaled clock
 * reaches the time it was logged at, until the log ends or the provider stops.
 */
public class PlaybackSignalProvider extends BaseLocationProvider {
  /** The live providers whose fixes the log holds, so playback stands in for them. */
  public static final Set<String> REPLAYED_PROVIDERS =
      Collections.unmodifiableSet(new HashSet<String>(
          Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)));

  private final LogIterator log;
  private final ScalableClock clock;
  private final ScaledHandler handler;

  private final Runnable playNext = new Runnable() {
    @Override
    public void run() {
      LogEntry entry = log.next();
      TrackedLocation tracked = new TrackedLocation(entry.location);
      tracked.setSource(LocationSource.GPS);
      tracked.setTime(entry.timestamp);
      onLocation(tracked);
      scheduleNext();
    }
  };

  public PlaybackSignalProvider(TrackingListener listener, Context context, LogIterator log,
      ScalableClock clock) {
    super("playback_signal_provider", listener);
    this.log = log;
    this.clock = clock;
    this.handler = new ScaledHandler(clock, context.getMainLooper(), null);
  }

  @Override
  public void start() {
    if (!isEnabled()) {
      super.start();
      clock.start();
      scheduleNext();
    }
  }

  @Override
  public void stop() {
    if (isEnabled()) {
      handler.removeCallbacks(playNext);
      super.stop();
    }
  }

  private void scheduleNext() {
    if (isEnabled() && log.hasNext()) {
      handler.postAt(playNext, log.peek().timestamp);
    }
  }
}
