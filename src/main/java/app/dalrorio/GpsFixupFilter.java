package app.dalrorio;

import android.location.Location;

import app.core.ClientParameterValues;
import app.core.ParameterManager;
import com.google.googlenav.common.Clock;
import sensors.Compass;

/**
 * Filters GPS information to improve accuracy for DalroRio.
 * 
 *
 */
public class GpsFixupFilter extends LocationFilter {
  private final Clock clock;
  private ClientParameterValues config;
  private Compass compass;

  /** Has a bearing been seen yet? */
  private boolean bearingSeen;

  /** Has an accuracy been seen yet? */
  private boolean accuracySeen;

  /**
   * volatile because setHint may be called from another thread than the fix callbacks.
   */
  private volatile DalroRioLocation hint;

  private boolean stableFix;

  private long lastTime = -1;

  /** Only release GPS fixes when this time has been passed */
  private long holdUntil = 0;

  /** True if we are in a tunnel */
  private boolean inTunnel;
  
  /**
   * Constructs a GpsFixupFilter.
   * 
   * @param compass to use to fill in missing bearings
   * @param aClock clock used to detect gaps between fixes
   */
  public GpsFixupFilter(FixListener listener, 
      Compass compass, Clock aClock) {
    super("dalrorio_gps_fixup", listener);
    this.compass = compass;
    this.clock = aClock;
  }

  public void setCompass(Compass compass) {
    this.compass = compass;
  }

  public void setHint(DalroRioLocation evt) {
    hint = evt;
  }

  /**
   * bearingSeen, accuracySeen and stableFix survive a reset.
   */
  public void reset() {
    lastTime = -1;
    holdUntil = 0;
    hint = null;
    inTunnel = false;
  }

  /**
   * @see android.location.LocationListener#onLocationChanged(
   *   android.location.Location)
   */
  @Override
  public void onLocationChanged(Location location) {
    // Fixes from "dalrorio_hmm" only update tunnel state and are not forwarded.
    if (location.getProvider().equals("dalrorio_hmm")) {
      inTunnel = TunnelHeartbeat.isInTunnel(location);
    } else {
      config = ParameterManager.getCurrent();

      DalroRioLocation gpsloc = new DalroRioLocation(location);
      
      // Order matters. The ramped accuracy is scaled afterwards, and the compass fills a bearing
      // only after gateBearing has decided none is trusted yet.
      gpsloc.setGps(true);
      applyHint(gpsloc);
      rampAccuracy(gpsloc);
      scaleAccuracy(gpsloc);
      gateBearing(gpsloc);
      applyCompassBearing(gpsloc);
      
      // Warming-up fixes are dropped entirely, and the adjustments below apply only to forwarded
      // fixes.
      if (!isWarmingUp(gpsloc)) {
        floorAccuracy(gpsloc);
        applyTunnelAccuracy(gpsloc);
        dropHighSpeed(gpsloc);
        enforceFixInterval(gpsloc);
        super.onLocationChanged(gpsloc);
      }
    }
  }

  /**
   * Until a real accuracy has been seen, provides an accuracy value
   * based on the number of observed satellites.
   * 
   * @param location the location to update
   */
  private void rampAccuracy(DalroRioLocation location) {
    // Ramping stops for good once a positive accuracy has been seen.
    if (!accuracySeen && location.hasAccuracy() 
        && location.getAccuracy() > 0) {
      accuracySeen = true;
    }
    if (!accuracySeen && location.hasSatelliteFix()) {
      // Each satellite beyond three moves accuracy from getFlingLimit() toward 8. For example, a
      // limit of 40 with 5 satellites gives 0.5 × 32 + 8 = 24. Eight or more satellites give 8.
      int satellites = location.getSatellitesInFix() - 3;
      float pessimism = config.getFlingLimit();
      if (satellites >= 0 && pessimism > 8) {
        float factor;
        switch (satellites) {
        case 0:
          factor = 1f;
          break;
        case 1:
          factor = 0.75f;
          break;
        case 2:
          factor = 0.5f;
          break;
        case 3:
          factor = 0.25f;
          break;
        case 4:
          factor = 0.125f;
          break;
        default:
          factor = 0f;
        }

        // The cast truncates to whole meters.
        location.setAccuracy((int) (factor * (pessimism - 8) + 8));
      }
    }
  }

  /**
   * Scales the accuracy (uncertainty) reported via location, keeping it
   * at least 4 meters.
   * 
   * @param location to scale
   */
  private void scaleAccuracy(Location location) {
    if (location.hasAccuracy()) {
      // The floor applies after scaling. For example, 3 × getDensity() of 1 becomes 4.
      location.setAccuracy(Math.max(4, 
          location.getAccuracy() * config.getDensity()));
    }
  }

  /**
   * Keeps track of whether a bearing has been seen, and removes
   * it if it hasn't.
   * 
   * @param location to inspect
   */
  private void gateBearing(Location location) {
    // A bearing of exactly 0 does not count as seen and is removed until a nonzero one arrives.
    if (!bearingSeen && location.hasBearing()
        && location.getBearing() != 0) {
        bearingSeen = true;
    }
    if (!bearingSeen) {
      location.removeBearing();
    }
  }

  private void applyCompassBearing(Location location) {
    if (!bearingSeen) {
      // A negative heading means none is available, and the location keeps no bearing.
      float angle = compass.getHeading();
      if (angle >= 0) {
        location.setBearing(angle);
      }
    }
  }

  private void applyHint(DalroRioLocation location) {
    DalroRioLocation currentHint = hint;
    if (currentHint != null) {
      location.setRouteOffset(currentHint.getRouteOffset());
    }
  }

  /**
   * Once any fix has had three or more satellites, later fixes with fewer are dropped. Fixes
   * without satellite info never count as warming.
   */
  private boolean isWarmingUp(DalroRioLocation location) {
    boolean warming = false;

    if (location.hasSatelliteFix()) {
      int sats = location.getSatellitesInFix();
      if (sats >= 3) {
        stableFix = true;
      }
      if (stableFix && sats < 3) {
        warming = true;
      }
    }
    return warming;
  }

  private void floorAccuracy(DalroRioLocation location) {
    // Raises accuracy to getFlingLimit() when satellites are below getPanThreshold().
    if (stableFix 
        && location.hasSatelliteFix()
        && location.getSatellitesInFix() < config.getPanThreshold()
        && location.getAccuracy() < config.getFlingLimit()) {
      location.setAccuracy(config.getFlingLimit());
    }
  }

  private void applyTunnelAccuracy(DalroRioLocation location) {
    if (inTunnel && location.getAccuracy() < config.getFlingLimit()) {
      location.setAccuracy(config.getFlingLimit());
    }
  }

  private void dropHighSpeed(DalroRioLocation location) {
    // 100 m/s is 360 km/h.
    if (location.hasSpeed() && location.getSpeed() > 100) {
      // Speeds above 100 m/s are treated as bogus
      location.removeSpeed();
    }
  }

  private void enforceFixInterval(DalroRioLocation location) {
    // Only fixes at or within getFlingLimit() update lastTime; worse fixes do not.
    if (location.getAccuracy() <= config.getFlingLimit()) {
      long now = clock.elapsedRealtime();
      long loop = config.getPrefetchDepth();
      // lastTime starts at -1, so the first fix never starts a hold. A gap longer than
      // getPrefetchDepth() extends the hold to at least five seconds from now.
      if (lastTime > 0 && (now - lastTime) > loop) {
        // Report degraded accuracy for five seconds after a gap between fixes
        holdUntil = Math.max(5000 + now, holdUntil); 
      }
      lastTime = now;
      if (now < holdUntil) {
        // One meter past the limit, so held fixes read as worse than the threshold checked above.
        location.setAccuracy(config.getFlingLimit() + 1);
      }
    }
  }
}
