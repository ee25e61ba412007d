package playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import com.google.googlenav.common.Clock;

import eventlog.EventLog;
import location.TrackedLocation;
import location.TrackingListener;
import logging.LogEntry;
import logging.LogIterator;
import transit.ScalableClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A ride log is played back fix by fix, each when the scaled clock reaches its logged time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackSignalProviderTest {

  private final List<TrackedLocation> fixes = new ArrayList<TrackedLocation>();
  private PlaybackSignalProvider provider;

  @Before
  public void setUp() {
    EventLog log = new EventLog();
    log.add(new LogEntry(1000, fix(1.0)));
    log.add(new LogEntry(3000, fix(2.0)));
    // The source clock follows the looper's time; playback runs twice as fast.
    Clock source = new Clock() {
      @Override public long currentTimeMillis() { return android.os.SystemClock.uptimeMillis(); }
      @Override public long elapsedRealtime() { return android.os.SystemClock.elapsedRealtime(); }
      @Override public long uptimeMillis() { return android.os.SystemClock.uptimeMillis(); }
    };
    ScalableClock clock = new ScalableClock(source, 1000, 2.0);
    provider = new PlaybackSignalProvider(new TrackingListener() {
      @Override public void onLocation(TrackedLocation location) { fixes.add(location); }
      @Override public void onProviderEnabled2(String provider, String info) { }
      @Override public void onProviderDisabled2(String provider, String info) { }
      @Override public void onStatusChanged2(String provider, String info, int index) { }
    }, RuntimeEnvironment.getApplication(), new LogIterator(log), clock);
  }

  private static Location fix(double latitude) {
    Location location = new Location("gps");
    location.setLatitude(latitude);
    return location;
  }

  @Test
  public void playsEachFixAtItsScaledTime() {
    provider.start();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, fixes.size());
    assertEquals(1000, fixes.get(0).getTime());
    assertEquals("playback_signal_provider", fixes.get(0).getProvider());

    // 2000 ms of log time at rate 2 take 1000 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    assertEquals(1, fixes.size());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(2, fixes.size());
    assertEquals(2.0, fixes.get(1).getLatitude(), 0.0);
  }

  @Test
  public void stopDropsTheFixStillPending() {
    provider.start();
    shadowOf(Looper.getMainLooper()).idle();
    provider.stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    assertEquals(1, fixes.size());
  }
}
