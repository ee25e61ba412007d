package app.dalrorio;

import android.location.Location;
import android.os.Handler;

import app.core.ClientParameterValues;
import app.core.ParameterManager;
import com.google.googlenav.common.Clock;
import directions2.RouteMatch;
import directions2.Trip;
import java.util.Arrays;
import mapmodel.GeoPoint;
import geo.Polyline;

/**
 * Periodically emits estimated locations along the route for the user while 
 * they are in a tunnel.
 * 
 *
 */
public class TunnelHeartbeat extends LocationFilter {
  private final Handler handler;
  private final Clock clock;
  private DalroRioLocation lastGoodLocation;
  private long lastFixTime;
  private ClientParameterValues config;
  private final float[] speedSamples;
  private int speedIndex = 0;

  /**
   * Task that emits heartbeats based on our last GPS fix.
   */
  private final Runnable heartbeatTask = new HeartbeatTask(this);

  /**
   * Constructs a TunnelHeartbeat.
   * 
   * @param listener listener to pass heartbeats to
   * @param handler handler to schedule heartbeats with
   * @param clock clock used to time heartbeats
   */
  public TunnelHeartbeat(FixListener listener, Handler handler, 
      Clock clock) {
    super("da_tunnel_heartbeat", listener);
    this.handler = handler;
    this.clock = clock;
    // Ring buffer of the last ten GPS speeds. A value of -1 marks an empty slot or a fix without
    // speed, and averageSpeed skips it.
    speedSamples = new float[10];
    Arrays.fill(speedSamples, -1f);
  }

  /**
   * With a null handler nothing is ever scheduled, so there is nothing to cancel.
   */
  public void cancelHeartbeat() {
    if (handler != null) {
      handler.removeCallbacks(heartbeatTask);
    }
  }

  /**
   * Starts the heartbeat system.
   */
  public void startHeartbeat() {
    config = ParameterManager.getCurrent();
    scheduleHeartbeat(heartbeatDelay());
  }

  /**
   * @see app.dalrorio.LocationFilter#onLocationChanged(
   *   android.location.Location)
   */
  @Override
  public void onLocationChanged(Location location) {
    if (location instanceof DalroRioLocation) {
      DalroRioLocation loc = (DalroRioLocation) location;
      // Only accurate GPS fixes reset the timer and add speed samples. Everything else is ignored,
      // so a heartbeat still projects from the last good fix.
      if (loc.isGps() && loc.isGpsFix()) {
        config = ParameterManager.getCurrent();
        // Rescheduling on every good fix pushes the heartbeat back. It fires only after
        // heartbeatDelay passes without a good fix.
        scheduleHeartbeat(heartbeatDelay());
        lastGoodLocation = loc;
        lastFixTime = clock.elapsedRealtime();
        speedSamples[speedIndex] = loc.hasSpeed() ? loc.getSpeed() : -1f;
        // Wraps at ten, overwriting the oldest sample.
        speedIndex = (speedIndex + 1) % speedSamples.length;
      }
    }
  }

  public static boolean isInTunnel(Location location) {
    // A null location fails instanceof, so this is false before any good fix.
    return (location instanceof DalroRioLocation) 
        && ((DalroRioLocation) location).isOnRoad()
        && ((DalroRioLocation) location).getRouteConnection().isTunnel();
  }

  /**
   * Emits the heartbeat.
   */
  void emitHeartbeat() {
    // Before the first good fix lastGoodLocation is null, and nothing is emitted.
    if (isInTunnel(lastGoodLocation)) {
      float speed = averageSpeed(speedSamples);
      // Needs at least two known samples averaging at least 2 m/s.
      if (speed != -1f && speed >= 2) {
        // The buffer then holds only this average, and averageSpeed returns it until new GPS
        // samples replace entries.
        Arrays.fill(speedSamples, speed);
        long now = clock.elapsedRealtime();
        // Meters travelled since the last fix: elapsed ms times 1e-3 times speed. For example,
        // 4000 ms at 15 m/s gives 60 m. Clamped at 0 if the clock reads earlier than lastFixTime.
        float travel = Math.max(0, (now - lastFixTime) * 1e-3f * speed);
        
        DalroRioLocation location = offsetAlongRoute(lastGoodLocation, travel);
        if (location != null) {
          location.setTime(clock.currentTimeMillis());
          location.setFixTime(now);
          location.setAccuracy(config.getFlingLimit());
          location.setSpeed(speed);
          location.setProjected(true);
          super.onLocationChanged(location);
        }
      }
    }
  }

  /**
   * Offsets the supplied location along its snap target's route.
   * 
   * @param location the location to offset
   * @param distance meters to advance location along route
   * @return DalroRioLocation with the offset applied, or null if the
   *         location cannot be offset
   */
  static DalroRioLocation offsetAlongRoute(
      DalroRioLocation location, float distance) {
    // Snap target.
    RouteMatch match = location.getSnapTarget();
    if (match == null) {
      return null;
    }

    // Converts meters to map units at the fix latitude, the units the trip distances use.
    distance *= (float) GeoPoint.unitsPerMeter(location.getLatitude());
    Trip trip = match.getTrip();
    float newDistance = distance + (float) trip.getDistanceAlong(match);
    Polyline route = trip.getPolyline();
    final int index = trip.getIndexForDistance(newDistance);
    // The index needs a following point to form a segment. Running past the end of the route
    // yields null and no heartbeat.
    if (index < 0 || index >= route.getPointCount() - 1) {
      return null;
    }
    GeoPoint prev = route.getPoint(index);
    GeoPoint next = route.getPoint(index + 1);
    float remaining = newDistance - (float) trip.getCumulativeDistance(index);
    float alpha = remaining / prev.distanceTo(next);
    // Keeps the point within the segment from prev to next.
    if (alpha < 0) {
      alpha = 0;
    } else if (alpha > 1) {
      alpha = 1;
    }
    GeoPoint point = prev.interpolate(next, alpha);

    // Heading for the new line segment
    final float bearing = (float) GeoPoint.bearing(prev, next);

    DalroRioLocation result = new DalroRioLocation(location);
    result.setLatitude(point.getLatitude());
    result.setLongitude(point.getLongitude());
    result.setBearing(bearing);

    return result;
  }

  /**
   * Returns the average of an array of floats, excluding -1
   * values. Returns -1 if fewer than two values remain.
   * 
   * @param values to average
   * @return average value
   */
  static float averageSpeed(float[] values) {
    int count = 0;
    float sum = 0;
    for (float value : values) {
      if (value != -1f) {
        sum += value;
        ++count;
      }
    }
    
    // For example, {10, 12, -1, ...} gives 11. A single known sample gives -1.
    return (count < 2) ? -1f : sum / count;
  }

  /**
   * Returns the number of milliseconds between a GPS fix and the heartbeat.
   */
  private long heartbeatDelay() {
    // At least 2000 ms. For example, getQueueLimit() of 1500 gives 3000.
    return Math.max(2000L, config.getQueueLimit() * 2);
  }

  /**
   * Schedules a heartbeat callback.
   * 
   * @param delay number of milliseconds between GPS fix and heartbeat
   */
  void scheduleHeartbeat(long delay) {
    if (handler != null) {
      // Removing first ensures only one heartbeat is pending at a time.
      handler.removeCallbacks(heartbeatTask);
      handler.postDelayed(heartbeatTask, delay);
    }
  }
}
