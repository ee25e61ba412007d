package app.dalrorio;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Handler;

import app.eventlog.condition.EventLogPlayer;
import clock.SystemClock;
import directions2.RouteFetcher;
import directions2.Trip;
import location.StatusListener;
import sensors.Compass;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The source of location fixes for guidance. Fixes of the device's providers pass through a chain
 * of filters: GPS fixes are fixed up, every fix has its bearing noise removed and is snapped to
 * the current trip, and in tunnels heartbeats stand in for missing GPS fixes. Each stage names
 * the fixes it passes on with its own provider, and a listener added with addSource hears the
 * fixes of one provider. The fix listener hears the snapped fixes, the heartbeats and the
 * filtered orientation. When no accepted fix arrives within the timeout, the state listener is
 * told that the source is unavailable.
 */
public class EventLogger {

  /** The provider name of the compass heading, before filtering. */
  static final String ORIENTATION_PROVIDER = "android_orientation";

  /** The provider name of the tunnel heartbeats. */
  static final String HEARTBEAT_PROVIDER = "da_tunnel_heartbeat";

  /** Time without an accepted fix after which the source is unavailable. */
  private static final int DEFAULT_TIMEOUT_MILLIS = 10000;

  private final LocationManager locationManager;
  final Handler handler;

  /** Listeners of single providers, each with the provider it hears. */
  private final Set<FilterKey> sources = new LinkedHashSet<FilterKey>();

  /** Receives the output of every stage and hands it on by provider. */
  final FixDispatcher dispatcher = new FixDispatcher(this);

  /** Receives the device's fixes and the compass heading. */
  private final DeviceListener deviceListener = new DeviceListener(this);

  private final Runnable timeoutTask = new FixTimeoutTask(this);

  private final GpsFixupFilter gpsFixup;
  private final BearingNoiseFilter bearingNoise;
  private final PolylineSnapFilter snapFilter;
  private final TunnelHeartbeat heartbeat;
  private final OrientationFilter orientationFilter;

  private FixListener fixListener;
  private StatusListener stateListener;
  private RouteFetcher routeFetcher;
  private EventLogPlayer player;

  private boolean started;
  private boolean paused;
  private boolean available;
  private int timeoutMillis = DEFAULT_TIMEOUT_MILLIS;

  /** The last accepted fix, or null before the first. */
  volatile Location lastFix;

  public EventLogger(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    handler = new Handler(context.getMainLooper());
    SystemClock clock = new SystemClock();
    // Each stage hands its output to the dispatcher, which finds the next stage by provider.
    gpsFixup = new GpsFixupFilter(dispatcher, Compass.getInstance(), clock);
    bearingNoise = new BearingNoiseFilter(dispatcher);
    snapFilter = new PolylineSnapFilter(dispatcher);
    heartbeat = new TunnelHeartbeat(dispatcher, handler, clock);
    orientationFilter = new OrientationFilter(dispatcher);
    addSource(LocationManager.GPS_PROVIDER, gpsFixup);
    addSource("dalrorio_gps_fixup", bearingNoise);
    addSource(LocationManager.NETWORK_PROVIDER, bearingNoise);
    addSource("dalrorio_bearing_noise_reduction", snapFilter);
    addSource(PolylineSnapFilter.PROVIDER, heartbeat);
    addSource(PolylineSnapFilter.PROVIDER, orientationFilter);
    addSource(ORIENTATION_PROVIDER, orientationFilter);
  }

  /**
   * Adds a listener of the fixes (or orientation states) of one provider; a listener is added
   * once per provider.
   */
  public synchronized void addSource(String provider, FixListener listener) {
    sources.add(new FilterKey(provider, listener));
  }

  /** The listeners of one provider, in the order they were added. */
  synchronized List<FixListener> getListeners(String provider) {
    List<FixListener> listeners = new ArrayList<FixListener>();
    for (FilterKey key : sources) {
      if (key.provider.equals(provider)) {
        listeners.add(key.listener);
      }
    }
    return listeners;
  }

  public void setFixListener(FixListener listener) {
    fixListener = listener;
  }

  FixListener getFixListener() {
    return fixListener;
  }

  public void setStateListener(StatusListener listener) {
    stateListener = listener;
  }

  public void setRouteFetcher(RouteFetcher routeFetcher) {
    this.routeFetcher = routeFetcher;
  }

  /** Snaps the fixes to the trip from now on; null ends snapping. */
  public void setCurrentTrip(Trip trip) {
    snapFilter.setPolyline(trip);
  }

  /** The travel mode decides how the snapping filter projects fixes. */
  public void setSegmentIndex(int mode) {
    snapFilter.setSnapMode(mode);
  }

  /**
   * Whether the fixes of the provider are the ones guidance follows: the snapped fixes and the
   * heartbeats.
   */
  public boolean acceptsProvider(String provider) {
    return PolylineSnapFilter.PROVIDER.equals(provider) || HEARTBEAT_PROVIDER.equals(provider);
  }

  /** Whether an accepted fix arrived within the timeout. */
  public synchronized boolean isAvailable() {
    return available;
  }

  /**
   * Takes the fixes and orientation states from the player's log in place of the device's; the
   * device is not listened to while a player is registered.
   */
  public synchronized void registerPlayer(EventLogPlayer player) {
    if (this.player != null) {
      this.player.runSafely().setListener(null);
    }
    this.player = player;
    player.runSafely().setListener(dispatcher);
    updateListening();
  }

  public void setMockLocationManager(EventLogPlayer player) {
    registerPlayer(player);
  }

  /** Listens to the device again. */
  public synchronized void clearMockLocation() {
    if (player != null) {
      player.runSafely().setListener(null);
    }
    player = null;
    updateListening();
  }

  public synchronized void startUpdates() {
    started = true;
    paused = false;
    heartbeat.startHeartbeat();
    updateListening();
  }

  /**
   * Ends the updates; the filters forget what they learnt from the fixes so far.
   */
  public synchronized void stopUpdates() {
    started = false;
    updateListening();
    heartbeat.cancelHeartbeat();
    gpsFixup.reset();
    setAvailable(false);
  }

  /**
   * The device is still listened to, but the source does not count as unavailable while paused.
   */
  public synchronized void pauseUpdates() {
    paused = true;
    updateListening();
  }

  public synchronized void resumeUpdates() {
    paused = false;
    updateListening();
  }

  /**
   * Ends all updates before the source is dropped: the device is no longer listened to and no
   * heartbeat or timeout is left pending.
   */
  public synchronized void flush() {
    stopUpdates();
    handler.removeCallbacks(timeoutTask);
  }

  /** Starts the timeout over, as if a fix had just arrived. */
  public synchronized void reset() {
    handler.removeCallbacks(timeoutTask);
    if (started && !paused) {
      handler.postDelayed(timeoutTask, timeoutMillis);
    }
  }

  /** Allows the given time without fixes before the source counts as unavailable. */
  public synchronized void setTimeout(int timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
    reset();
  }

  /** Goes back to the default timeout. */
  public synchronized void clearTimeout() {
    setTimeout(DEFAULT_TIMEOUT_MILLIS);
  }

  /**
   * Listens to the device's providers and compass from startUpdates to stopUpdates, while no
   * player stands in for them.
   */
  private void updateListening() {
    locationManager.removeUpdates(deviceListener);
    Compass compass = Compass.getInstance();
    if (compass != null) {
      compass.removeListener(deviceListener);
    }
    if (started && player == null) {
      for (String provider : new String[] {
          LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
        if (locationManager.getProvider(provider) != null) {
          locationManager.requestLocationUpdates(provider, 0, 0, deviceListener,
              handler.getLooper());
        }
      }
      if (compass != null) {
        gpsFixup.setCompass(compass);
        compass.addListener(deviceListener);
      }
      reset();
    } else {
      handler.removeCallbacks(timeoutTask);
    }
  }

  /** Called with each fix that guidance follows; the route fetcher follows it on the route. */
  synchronized void onAcceptedFix(Location location) {
    lastFix = location;
    setAvailable(true);
    reset();
    if (routeFetcher != null) {
      routeFetcher.onLocationChanged((DalroRioLocation) location);
    }
  }

  /** Called when the timeout passes without an accepted fix. */
  synchronized void onTimeout() {
    setAvailable(false);
  }

  private void setAvailable(boolean available) {
    if (this.available != available) {
      this.available = available;
      if (stateListener != null) {
        stateListener.onStatusChanged(available
            ? LocationProvider.AVAILABLE : LocationProvider.TEMPORARILY_UNAVAILABLE);
      }
    }
  }
}
