package app.dalrorio;

import android.location.Location;
import android.util.FloatMath;

import app.core.ClientParameterValues;
import app.core.ParameterManager;

/**
 * Drops bearings when parking or stopped by measuring combined speed
 * and bearing uncertainty over time.
 * 
 *
 */
public class BearingNoiseFilter extends LocationFilter {
  /** X component of smoothed velocity */
  private float smoothedX;
  /** Y component of smoothed velocity */
  private float smoothedY;
  /** Time of the last fix that was inspected */
  private long lastFixTime;
  /** Last speed with good speed information, -1 if unknown */
  private float lastSpeed = -1;
  /** Has a bearing been seen yet? */
  private boolean bearingSeen;
  
  /**
   * Constructs a bearing noise filter.
   */
  public BearingNoiseFilter(FixListener listener) {
    super("dalrorio_bearing_noise_reduction", listener);
  }
  
  /**
   * @see app.dalrorio.LocationFilter
   */
  @Override
  public void onLocationChanged(Location location) {
    // Always forwards a renamed copy; only GPS fixes can lose their bearing.
    DalroRioLocation loc = new DalroRioLocation(location);
    loc.setProvider("dalrorio_bearing_noise_reduction");
    if (location instanceof DalroRioLocation
        && ((DalroRioLocation) location).isGps()
        && ((DalroRioLocation) location).isGpsFix()) {
      boolean trustBearing = isBearingReliable(location); 
      // Bearing is removed only once some bearing has been passed through, so early bearings are
      // never stripped.
      if (!trustBearing && bearingSeen) {
        loc.removeBearing();
      }
      if (loc.hasBearing()) {
        bearingSeen = true;
      }
      listener.onLocationChanged(loc);
    } else {
      listener.onLocationChanged(loc);
    }
  }

  /**
   * Tracks the estimated velocity over time. From this we determine
   * whether or not bearings should be used to smooth the fix.
   * 
   * @param location the location to inspect
   * @return true if bearing should not be removed from location
   */
  private boolean isBearingReliable(Location location) {
    ClientParameterValues config = ParameterManager.getCurrent();
    
    // dt uses the location's own timestamps. On the first fix lastFixTime is 0, so dt is the whole
    // timestamp.
    long dt = location.getTime() - lastFixTime;
    lastFixTime = location.getTime();
    // A gap longer than getPrefetchDepth() clears the smoothed velocity and the remembered speed,
    // and the bearing is kept.
    if (dt > config.getPrefetchDepth()) {
      reset();
      lastSpeed = -1;
    } else {
      float speed;
      if (location.hasSpeed()) {
        speed = location.getSpeed();
        lastSpeed = speed;
      } else if (lastSpeed >= 0) {
        speed = lastSpeed;
      } else {
        reset();
        return true;
      }
      // For example, getRefreshInterval() of 300 gives a limit of 3.
      float maxSpeed = config.getRefreshInterval() * 1e-2f;
      // Above the limit the bearing is trusted outright and the history is cleared.
      if (speed > maxSpeed) {
        reset();
        return true;
      } 
      if (location.hasBearing() == false) {
        reset();
        return false;
      }

      float x = 0;
      float y = 0;
      // A speed of 0 adds no vector, so the sum only decays.
      if (speed > 0) {
        x = FloatMath.sin(location.getBearing() * (float) (Math.PI / 180));
        y = FloatMath.cos(location.getBearing() * (float) (Math.PI / 180));
        x *= speed;
        y *= speed;
      }
      
      float smoothing = config.getMaxConcurrentTiles();
      // Velocity vectors are summed with exponential decay. At dt equal to the smoothing value,
      // old velocity keeps about 0.37 of its weight. Steady bearings add up, while wandering ones
      // cancel.
      smoothedX = x + smoothedX * (float) Math.exp(-dt / smoothing);
      smoothedY = y + smoothedY * (float) Math.exp(-dt / smoothing);
      
      // Reliable once the smoothed velocity reaches maxSpeed. Comparing squares avoids a square
      // root.
      return smoothedX * smoothedX + smoothedY * smoothedY
          >= maxSpeed * maxSpeed;
    }
    return true;
  }

  private void reset() {
    smoothedX = 0;
    smoothedY = 0;
  }
}
