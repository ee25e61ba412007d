/*
 * Runs a spoken street explorer on top of the map. One shared instance links a gesture overlay, an
 * intersection overlay and an intersection graph, and answers through speech and vibration. The
 * first start call stores the map host and location source, then sets up vibration, speech, graph
 * listener registration and the direction table. Later start and stop calls only re-enable or tear
 * down the overlays. The graph calls back onNodesChanged and onCurrentChanged, which refresh the
 * overlay and post map recentering to the UI thread. pendingTargetName, guarded by lock, carries
 * the last chosen intersection name into announcements.
 */
package com.google.googlenav.intersectionexplorer;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import geo.LayerContext;
import geo.ZoomLevel;

import app.core.ProtoConverter;

import com.google.android.maps.MapsActivity;
import com.google.android.maps.dalrorio.vector.IntersectionOverlay;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.common.collect.Maps;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.AndroidVectorView;

import java.util.Map;
import java.util.Set;

import mapmodel.GeoPoint;
import util.StringUtil;

/**
 * UI and services support for IntersectionExplorer.
 */
public class IntersectionExplorer implements GraphListener {
  private UiHost mapController;
  private GeoPoint currentLocation;

  /**
   * Static, so attachLayer and initializeServices replace the one engine shared by every caller.
   */
  private static TextToSpeech tts;
  private static final IntersectionExplorer instance
      = new IntersectionExplorer();
  /**
   * Set only at the end of initializeServices, so start attaches exactly once and then only
   * re-enables.
   */
  private static boolean initialized = false;
  /**
   * Android vibration patterns of {delay, on-time} in milliseconds. They are passed with repeat -1
   * so each plays once. pulseError has the same length as pulse40.
   */
  static final long[] pulse100 = {0, 100};
  static final long[] pulse80 = {0, 80};
  static final long[] pulse60 = {0, 60};
  static final long[] pulse40 = {0, 40};
  static final long[] pulseError = {0, 40};

  public static boolean enabled = true;
  /**
   * The reuse flag is passed through to initializeServices on the first call and ignored
   * afterwards.
   */
  public static void start(UiHost m, boolean reuse) {
    if (!initialized) {
      instance.attach(m, m.getLayerContext(), reuse);
    } else {
      instance.enable();
    }
  }

  public static void stop() {
    if (initialized) {
      instance.disable();
    }
  }

  private void attach(UiHost m, LayerContext lc, boolean reuse) {
    mapController = m;
    locationSource = lc;
    initializeServices(reuse);
  }

  /**
   * Order matters: the map is reset before the gesture overlay is re-added, and the viewport is
   * set before the intersection layer is invalidated and added back.
   */
  private void enable() {
    // Map control
    prepareMap();

    // Gesture overlay
    gestureOverlay.setEnabled(true);
    gestureOverlay.setVisibility(View.VISIBLE);
    getMapView().addView(gestureOverlay);

    Intersection currNode = intersectionTracker.getCurrentNode();

    // Set location to where you left off, or the place where you were IRL
    currentLocation = currNode != null ? currNode.getLocation() :
        findStartLocation();
    intersectionTracker.setViewport(currentLocation);
    intersectionLayer.invalidate();
    getVectorMapView().addOverlay(intersectionLayer);
  }

  /**
   * Each overlay is checked for null because stop can follow an attach that never created the
   * gesture overlay.
   */
  private void disable() {
    releaseRoute();
    if (gestureOverlay != null) {
      gestureOverlay.setEnabled(false);
      gestureOverlay.setVisibility(View.GONE);
      getMapView().removeView(gestureOverlay);
    }
    if (intersectionLayer != null) {
      getVectorMapView().removeOverlay(intersectionLayer);
    }
  }

  /**
   * With reuse true, the map reset and overlay creation are skipped and intersectionLayer is left
   * for attachLayer to supply. Vibrator, speech, graph listener and the direction table are always
   * set up.
   */
  private void initializeServices(boolean reuse) {
    if (!reuse) {
      prepareMap();
      intersectionLayer = new IntersectionOverlay();
      intersectionLayer.invalidate();
      getVectorMapView().addOverlay(intersectionLayer);
    }
    // TTS is created without a listener
    vibrator = (Vibrator) getActivity().
        getSystemService(Context.VIBRATOR_SERVICE);
    tts = new TextToSpeech(getActivity(), null);

    intersectionTracker.addListener(this);
    initDirections();
    initialized = true;
  }

  GeoPoint findStartLocation() {
    GeoPoint startLocation = null;

    // In debug builds a preset initialLocation overrides every other source.
    if (BuildInfo.isDebugBuild() && initialLocation != null) {
      startLocation = initialLocation;
    } else {
      startLocation = getLastKnownLocation();

      MapsActivity app = getActivity();
      Bundle b = app.getIntent().getExtras();
      int[] pos = null;

      // Supports setting a location via intent
      if (b != null) {
        // The extra holds latitude and longitude as integers scaled by 1E6. For example, 37422000
        // becomes 37.422.
        pos = b.getIntArray(
            "android.intent.extra.INIT_LATLON");
      }
      // An intent position beats the last-known location. The map center is used only when neither
      // is available.
      if (pos != null) {
        startLocation = GeoPoint.fromLatLng(
            pos[0] / 1E6, pos[1] / 1E6);
      } else if (startLocation == null) {
        // Last resort: the center of the active map view.
        startLocation = ProtoConverter.fromE6Point(
            locationSource.getCenter());
      }
    }

    return startLocation;
  }

  /**
   * The LocationManager is fetched lazily and kept for later calls.
   */
  private GeoPoint getLastKnownLocation() {
    if (locationManager == null) {
      locationManager = (LocationManager)
          getActivity().getSystemService(Context.LOCATION_SERVICE);
    }
    GeoPoint startLocation;
    Location gpsPosition =
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    if (gpsPosition != null) {
      startLocation = GeoPoint.fromLatLng(
          gpsPosition.getLatitude(), gpsPosition.getLongitude());
    } else {
      startLocation = null;
    }
    GeoPoint networkLocation;
    Location networkPosition = locationManager.getLastKnownLocation(
        LocationManager.NETWORK_PROVIDER);
    if (networkPosition != null) {
      networkLocation = GeoPoint.fromLatLng(
          networkPosition.getLatitude(), networkPosition.getLongitude());
    } else {
      networkLocation = null;
    }

    // The layer context's center wins whenever it is non-null. Without it, the newer fix is used
    // when both exist; for example, a GPS time of 1000 and a network time of 2000 picks the
    // network fix. Otherwise whichever single fix exists is returned, or null.
    geo.GeoPoint plierCenter = mapController.getLayerContext().getCenter();
    // Without a plier center, use the newer of the last known fixes
    GeoPoint cachedCenter = plierCenter != null ?
        ProtoConverter.fromE6Point(plierCenter) :
            (gpsPosition != null && networkPosition != null) ?
              (gpsPosition.getTime() > networkPosition.getTime()) ?
              startLocation : networkLocation :
                startLocation == null ?
                networkLocation :
                  startLocation;
    return cachedCenter;
  }
  /**
   * Assigns angles clockwise from north in π/4 steps, so index 2 (RIGHT, "east") gets π/2. The ids
   * and names arrays must stay index-aligned.
   */
  private void initDirections() {
    IntersectionDirection[] ids = {
        IntersectionDirection.UP,
        IntersectionDirection.UPRIGHT,
        IntersectionDirection.RIGHT,
        IntersectionDirection.DOWNRIGHT,
        IntersectionDirection.DOWN,
        IntersectionDirection.DOWNLEFT,
        IntersectionDirection.LEFT,
        IntersectionDirection.UPLEFT,
    };

    String[] names = {
        "north", "northeast", "east", "southeast",
        "south", "southwest", "west", "northwest"
    };

    directionMap = Maps.newHashMap();
    for (int i = 0; i < names.length; i++) {
      directionMap.put(ids[i], new DirectionInfo(Math.PI * i / 4, names[i]));
    }
  }

  public static IntersectionExplorer getInstance() {
    return instance;
  }

  private GestureOverlay gestureOverlay;
  private IntersectionOverlay intersectionLayer;
  private String lastSpokenText;
  final IntersectionGraph intersectionTracker =
      new IntersectionGraph();
  Vibrator vibrator;
  private GeoPoint initialLocation;
  /**
   * Read and written under lock. Null means announcements describe the current node instead.
   */
  public String pendingTargetName = null;
  private LocationManager locationManager;
  private SpeechListener speechListener;
  private ToneGenerator toneGen;
  Map directionMap;
  /**
   * Guards pendingTargetName and the announcements built from it, across the UI thread and gesture
   * callbacks.
   */
  final Object lock = new Object();
  public static final ZoomLevel defaultZoom = ZoomLevel.of(20);
  LayerContext locationSource;

  /**
   * Converts map-unit distance to meters by dividing by units per meter. For example, 500 units at
   * 10 units per meter is 50 m. This needs a current node, and the move plus the speech are
   * deferred to the UI thread.
   */
  public void announceDistance(Intersection target) {
    GeoPoint source = target.getLocation();
    GeoPoint curLocation =
        intersectionTracker.getCurrentNode().getLocation();
    double distance = target.getLocation().distanceTo(
        curLocation) / curLocation.getUnitsPerMeter();

    // Update current node and announce.
    getActivity().runOnUiThread(new DistanceAnnouncer(
        this, target, distance));
  }

  /**
   * The success flag only picks which template string is used. Its placeholder is filled with the
   * pending target name if set, otherwise with the current node's street list.
   */
  public void announceIntersection(boolean success) {
    String spokenText;

    synchronized (lock) {
      if (success) {
        spokenText = StringResources.getString(506);
      } else {
        spokenText = StringResources.getString(497);
      }

      if (intersectionTracker.isReady()) {
        if (pendingTargetName != null) {
          spokenText = StringUtil.format(spokenText,
                  new String[] {pendingTargetName});
        } else {
          spokenText = StringUtil.format(
              spokenText,
              new String[] {intersectionTracker.getCurrentNode().toString()});
        }
        speak(spokenText);
      } else if (intersectionTracker.hasFailed()) {
        speak("Loading failed");
      } else {
        speak(StringResources.getString(500));
      }
    }
  }

  /**
   * lastSpokenText is recorded even when only a beep plays. QUEUE_FLUSH cuts off any speech still
   * playing. The listener receives the text before abbreviation expansion.
   */
  public void speak(String text) {
    lastSpokenText = text;

    if (tts == null) {
      if (toneGen == null) {
        toneGen =
          new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
      }
      toneGen.startTone(ToneGenerator.TONE_PROP_BEEP);
    } else {
      // Expand abbreviations before speaking
      tts.speak(expandAbbreviations(text), TextToSpeech.QUEUE_FLUSH, null);

      if (speechListener != null) {
        speechListener.onSpeak(text);
      }
    }
  }

  /**
   * Each replace matches plain substrings in the order written, so "St," and "St." are handled
   * before the later rules run.
   */
  private static String expandAbbreviations(String str) {
    return str.replace("St,", "Street").replace("St.", "Street").
      replace("Rd", "Road").replace("Fwy", "Freeway").
      replace("Pkwy", "Parkway").replace("Blvd", "Boulevard").
      replace("Expy", "Expressway").replace("Ave", "Avenue").
      replace("Dr", "Drive").replace("Ct", "Court");
  }

  /**
   * Clearing pendingTargetName makes the next announcement describe the current node rather than
   * an earlier target.
   */
  public void resetToCurrentLocation() {
    GeoPoint gp = findStartLocation();

    if (gp != null) {
      intersectionTracker.setViewport(gp);
      locationSource.setCenter(
            ProtoConverter.toE6Point(gp));
      speak(StringResources.getString(505));

      synchronized (lock) {
        pendingTargetName = null;
      }
    } else {
      speak(StringResources.getString(472));
    }
  }

  /**
   * A null destination is ignored without any speech.
   */
  public void setLocation(geo.GeoPoint destinationPoint, String locationName) {
    if (destinationPoint != null) {
      synchronized (lock) {
        pendingTargetName = null;
      }

      currentLocation = ProtoConverter.fromE6Point(destinationPoint);

      intersectionTracker.setViewport(currentLocation);
      locationSource.setCenterAndZoom(destinationPoint,
              IntersectionExplorer.defaultZoom);

      if (locationName == null) {
        speak("Setting to new location");
      } else {
        speak("Setting to location " + locationName);
      }
    }
  }

  /**
   * On the first call this creates the gesture overlay and the starting viewport. On later calls
   * it moves the existing overlay to the current map view and rebuilds vibrator and speech. It
   * then replays the graph's nodes and current node so the new layer shows the same state.
   */
  public void attachLayer(IntersectionOverlay layer) {
    intersectionLayer = layer;

    // Initialize gesture overlay on first pass
    if (gestureOverlay == null) {
      gestureOverlay = new GestureOverlay(getActivity(), new GestureHandler(this));
      getMapView().addView(gestureOverlay);
      currentLocation = findStartLocation();
      intersectionTracker.setViewport(currentLocation);
    } else if (gestureOverlay != null) {
      ((ViewGroup) gestureOverlay.getParent()).removeView(gestureOverlay);
      getMapView().addView(gestureOverlay);

      vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
      if (tts != null) {
        tts.shutdown();
      }
      tts = new TextToSpeech(getActivity(), null);
      onNodesChanged(intersectionTracker.getNodes());
      onCurrentChanged(intersectionTracker.getCurrentNode());
    }
  }

  /**
   * A null intersection is ignored. Recentering is posted to the UI thread, while the layer
   * selection is set directly.
   */
  @Override
  public void onCurrentChanged(Intersection intersection) {
    if (intersection != null) {
      geo.GeoPoint newLocation = ProtoConverter.toE6Point(
          intersection.getLocation());
      getActivity().runOnUiThread(new LocationUpdater(
          this, newLocation));
      intersectionLayer.setSelected(intersection);
    }
  }

  @Override
  public void onNodesChanged(Set intersections) {
    intersectionLayer.setSources(intersections);
  }

  private static MapsActivity getActivity() {
    return (MapsActivity)
      AndroidGmmApplicationDelegate.getInstance().getActivity();
  }

  public VectorMapView getVectorMapView() {
    return ((AndroidVectorView) MapsActivity
        .getMapsActivity(getActivity()).getView()).getMapView();
  }

  public AndroidVectorView getMapView() {
    return (AndroidVectorView)
      MapsActivity.getMapsActivity(getActivity())
        .getView();
  }

  /**
   * Returns false, and moves nothing, when no location source has been attached yet.
   */
  public boolean updateLocation() {
    GeoPoint target = null;

    if (locationSource != null) {
      Intersection currentNode = intersectionTracker.getCurrentNode();
      target = (currentNode != null) ?
        currentNode.getLocation() : findStartLocation();
      geo.GeoPoint plierTarget = ProtoConverter.toE6Point(target);
      locationSource.setCenterAndZoom(plierTarget,
          defaultZoom);
    }
    return locationSource != null;
  }

  /**
   * Stops location tracking and resets the heading so the explorer, not the device, controls the
   * view.
   */
  private void prepareMap() {
    mapController.reset();
    mapController.setEnabled(false);

    mapController.getLocationTracker().stopTracking();

    getMapView().resetHeading();
  }

  private void releaseRoute() {
    mapController.reset();
  }

  /**
   * The failure message is spoken from the UI thread rather than the caller's thread.
   */
  public void reportLoadFailure() {
    getActivity().runOnUiThread(new LoadFailureNotifier(this));
  }
}
