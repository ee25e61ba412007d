/*
 * Drives a navigation map view that stacks route, turn-arrow, traffic, label, marker and compass
 * overlays on a vector base map, and swaps or re-orders them as the view mode, traffic mode and
 * draw mode change. Callers hand it trips through setRoutes, the step to highlight through
 * setTurnArrowOverlay, and positions through setMyLocation. setMyLocation feeds a PositionTracker,
 * which setController passes to a NavigationCameraController as its location source. The fields
 * viewMode, trafficMode, currentRoute and turnArrowOverlay are shared state: each mode setter
 * reads them to decide which overlays to add or remove and at which z-order the main route is
 * drawn.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.googlenav.common.Config;

import directions2.DirectionsStep;
import directions2.StepAnnotation;
import directions2.Trip;
import app.dalrorio.DalroRioLocation;
import mapmodel.GeoPoint;
import com.google.android.maps.dalrorio.vector.LabelStyle;
import geo.Polyline;
import mapdata.LabelFeature;
import geo.RoutePath;

import java.util.ArrayList;
import java.util.Arrays;

public class NavigationMapView extends VectorMapView {

  private com.google.android.maps.dalrorio.vector.CompassButton compassButton;
  private final com.google.android.maps.dalrorio.vector.FeatureOverlay myLocationOverlay;
  private final com.google.android.maps.dalrorio.vector.LabelOverlay labelOverlay;
  private final com.google.android.maps.dalrorio.vector.FeatureOverlay featureOverlay;
  private final Bitmap markerIcon;
  private final com.google.android.maps.dalrorio.vector.StyleOverlayRenderer styleRenderer;
  private final PositionTracker positionTracker;
  private final com.google.android.maps.dalrorio.vector.TrafficOverlay trafficLayer;
  private com.google.android.maps.dalrorio.vector.VectorTileLayer hybridLayer;

  private LayerManager layerManager;
  private LayerOverlay layerOverlay;
  private Bitmap bearingBitmap;
  private Bitmap locationBitmap;
  private RouteArrowOverlay turnArrowOverlay;
  private Trip currentTrip;
  private com.google.android.maps.dalrorio.vector.FeatureItem tripMarker;
  private RouteTrafficOverlay[] routeOverlays;
  private Trip[] trips;
  private RouteTrafficOverlay currentRoute;
  /**
   * Starts at -1, so the first setViewMode(3) or setViewMode(4) always takes the matching
   * "entering" branch, because -1 equals neither 3 nor 4.
   */
  private int viewMode = -1;
  /**
   * Starts at 2 (traffic off), so the constructor's setTrafficMode(0) sees a change and actually
   * adds the traffic layer.
   */
  private int trafficMode = 2;
  private CameraChangeListener cameraListener;

  /**
   * Used by setTrafficMode in place of a requested mode 3. Being static, it is shared by every
   * instance.
   */
  private static int defaultTrafficMode = 0;

  // Accessed from multiple threads.
  private volatile DalroRioLocation myLocation;
  private volatile Location rawLocation;

  public NavigationMapView(Context context) {
    super(context);

    markerIcon = com.google.android.maps.dalrorio.vector.BitmapLoader.loadBitmap(context.getResources(), 2130837801);
    compassButton = new com.google.android.maps.dalrorio.vector.CompassButton(getContext(),
        com.google.android.maps.dalrorio.vector.ButtonPosition.UPPER_LEFT);

    // Holds the destination marker built in setRoutes, and receives marker taps through
    // setMarkerTapListener. LayerOverlay is also built on top of it.
    featureOverlay = getLayer(500000);
    labelOverlay = createMapLayer(false);
    labelOverlay.setStyles(
        com.google.android.maps.dalrorio.vector.LocationMarkerStyle.builder().setDodger(true).withPin()
            .setIcons(2130837862).build(), // dodgerStyle
        com.google.android.maps.dalrorio.vector.LocationMarkerStyle.builder().setDodger(false).withIcon()
            .setIcons(2130837861).build()); // pointerStyle

    Resources resources = getContext().getResources();
    labelOverlay.setDimensions(resources.getDimension(2131427338),
        resources.getInteger(2131492864),
        resources.getInteger(2131492865));
    labelOverlay.setZOrder(410000);

    // The tracker wraps the label overlay. setMyLocation pushes each new location into it, and
    // setController exposes it to a NavigationCameraController.
    positionTracker = new PositionTracker(labelOverlay,
        Config.getInstance().getClock());

    // This overlay is shown only in view modes 3 and 4. Its render level is lowered to 149999 when
    // mode 4 is entered with no current route, and is reset to 201000 when mode 4 is left.
    styleRenderer = new com.google.android.maps.dalrorio.vector.StyleOverlayRenderer(201000);
    styleRenderer.fillColors(0x80FFFFFF);
    styleRenderer.setColor(com.google.android.maps.dalrorio.vector.MapMode.NIGHT, 0x60000000);

    trafficLayer = com.google.android.maps.dalrorio.vector.VectorTileLayer.create(context
        .getResources(), com.google.android.maps.dalrorio.vector.Material.TRAFFIC);

    addOverlay(compassButton);
    addOverlay(featureOverlay);
    addOverlay(labelOverlay);
    // Called after the overlays are in place. Because trafficMode is still 2, this adds
    // trafficLayer with a 15 time-ahead. layerManager is still null here, so nothing is forwarded
    // to it.
    setTrafficMode(0);

    // No location overlay is attached, so the raw location icons are never drawn.
    myLocationOverlay = null;
    featureOverlay.setLevel(0);
    setBaseDistancePenaltyFactorForLabelOverlay(2);
    setFocusable(true);
    setFocusableInTouchMode(true);
    setEnabled(true);
    setAllowTiltGesture(false);
    setAllowRotateGesture(false);
    setVisibility(INVISIBLE);

    setDefaultLabelTheme(com.google.android.maps.dalrorio.vector.LabelStyle.DEFAULT_STYLE);
    setLabelTheme(getDefaultLabelTheme());

    // Replaces the compass button added above with a fresh instance. Since viewMode is still -1,
    // the new button is added back.
    resetCompass();
  }


  @Override // VectorMapView
  public void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    // The camera listener is only told about sizes that change after it is set. A listener
    // registered after the last resize gets no call until the next one.
    if (cameraListener != null) {
      int miniMapWidth = getContext().getResources().getDimensionPixelOffset(2131427368);
      float localDensity = getResources().getDisplayMetrics().density;
      cameraListener.onCameraChanged(w, h, localDensity, 0, 0, 0, miniMapWidth);
    }
  }

  public void setOnSizeChangedListener(CameraChangeListener listener) {
    this.cameraListener = listener;
  }

  /**
   * Applies up to four transitions in a fixed order: leave 3, leave 4, enter 3, enter 4. Each
   * compares the old viewMode with the new mode, so repeating the current mode changes nothing.
   * Example, 3 to 4: the leave-3 branch removes styleRenderer, restores the compass, scroll and
   * zoom, and drops the route to z 150000. The enter-4 branch then raises the route to 202000 and
   * adds styleRenderer again.
   */
  public void setViewMode(int mode) {
    boolean updateRoute = false;
    if (viewMode == 3 && mode != 3) {
      removeOverlay(styleRenderer);
      addOverlay(compassButton);
      setAllowScroll(true);
      setAllowZoomGestures(true);

      if (currentRoute != null) {
        currentRoute.setZOrder(150000);
        updateRoute = true;
      }

      if (turnArrowOverlay != null) {
        addOverlay(turnArrowOverlay);
      }
    }
    if (viewMode == 4 && mode != 4) {
      removeOverlay(styleRenderer);

      if (currentRoute != null) {
        currentRoute.setZOrder(150000);
        updateRoute = true;
      }
      styleRenderer.setRenderLevel(201000);
    }
    if (viewMode != 3 && mode == 3) {
      addOverlay(styleRenderer);
      removeOverlay(compassButton);

      if (currentRoute != null) {
        currentRoute.setZOrder(202000);
        updateRoute = true;
      }
      setAllowScroll(false);
      setAllowZoomGestures(false);
      // Mode 3 hides the turn arrow. setTurnArrowOverlay also keeps it off while in mode 3, and
      // the leave-3 branch re-adds it.
      removeOverlay(turnArrowOverlay);
    }
    if (viewMode != 4 && mode == 4) {
      if (currentRoute != null) {
        currentRoute.setZOrder(202000);
        updateRoute = true;
      } else {
        styleRenderer.setRenderLevel(149999);
      }
      addOverlay(styleRenderer);
    }
    // Re-inserts the current route only once, after every branch has set its final z-order.
    if (updateRoute) {
      removeOverlay(currentRoute);
      addOverlay(currentRoute);
    }
    viewMode = mode;
  }

  public void addListener(com.google.android.maps.dalrorio.vector.ListenerCheck listener) {
    trafficLayer.addListener(listener);
  }

  public void removeListener(com.google.android.maps.dalrorio.vector.ListenerCheck listener) {
    trafficLayer.removeListener(listener);
  }

  /**
   * Only acts when a different manager is given. The old layer overlay is removed, a new one is
   * bound to the feature overlay, and the current traffic mode is pushed to the new manager before
   * the overlay is registered as its listener.
   */
  public void setLayerManager(LayerManager layerManager) {
    if (layerManager != this.layerManager) {
      if (this.layerOverlay != null) {
        removeOverlay(this.layerOverlay);
      }
      layerOverlay = new LayerOverlay(layerManager, this, featureOverlay,
          com.google.android.maps.dalrorio.vector.Material.LAYERS);
      layerManager.setTrafficIncidentMode(trafficMode);
      layerManager.setListener(layerOverlay);
      addOverlay(layerOverlay);
      this.layerManager = layerManager;
    }
  }

  /**
   * Returns 0 when no main trip is set.
   */
  int getRouteId() {
    return currentTrip == null ? 0 : currentTrip.getRouteId();
  }

  /**
   * A null trip or step removes and forgets the arrow. Otherwise the existing arrow is reused,
   * pointed at the new step, and kept off the map while in view mode 3.
   */
  public void setTurnArrowOverlay(Trip currentTrip, DirectionsStep step,
      final com.google.android.maps.dalrorio.vector.OverlayListener waypointClickListener) {
    if (currentTrip == null || step == null) {
      removeOverlay(this.turnArrowOverlay);
      this.turnArrowOverlay = null;
    } else {

      if (this.turnArrowOverlay == null) {
        turnArrowOverlay = new RouteArrowOverlay(currentTrip, step);
      } else {
        turnArrowOverlay.updateRoute(currentTrip, step);
      }
      turnArrowOverlay.setListener(waypointClickListener);

      if (viewMode != 3) {
        addOverlay(turnArrowOverlay);
      } else {
        removeOverlay(turnArrowOverlay);
      }
    }
  }


  /**
   * Skips all work when the same main trip object is passed with an element-wise equal trips
   * array. Otherwise it clears the routes and the marker, then builds one RouteTrafficOverlay per
   * trip. currentRoute and currentTrip are set only when mainTrip is one of trips. If it is not,
   * currentTrip stays null, so a repeat call with the same arguments rebuilds everything again.
   */
  public void setRoutes(Trip mainTrip, Trip[] trips) {
    if (!(currentTrip == mainTrip && Arrays.equals(trips, this.trips))) {
      clearRoutes(true);
      if (trips != null) {
        this.routeOverlays = new RouteTrafficOverlay[trips.length];
        this.trips = trips;

        for (int i = 0; i < trips.length; ++i) {
          routeOverlays[i] = new RouteTrafficOverlay(getResources(), trips[i]);

          // In view modes 3 and 4 the main route is raised right away, matching what setViewMode
          // does on entering those modes.
          if (viewMode == 3 || viewMode == 4) {
            if (trips[i] == mainTrip) {
              routeOverlays[i].setZOrder(202000);
            }
          }
          addOverlay(routeOverlays[i]);
          if (mainTrip == trips[i]) {
            this.currentRoute = routeOverlays[i];
            this.currentTrip = mainTrip;
          }
        }
        // Applies the current traffic detail setting to the newly built overlays.
        refreshRoutes();
        Resources resources = getContext().getResources();
        int markerWidth = resources.getDimensionPixelOffset(2131427334);
        int markerHeight = resources.getDimensionPixelOffset(2131427335);
        // The destination marker sits at the main trip's last stop. It is sized from two dimension
        // resources and titled with that stop's name.
        tripMarker = new BitmapOverlayItem(mainTrip.getLastStop().getPoint(), markerIcon,
            markerWidth, markerHeight, getContext().getString(2131558406),
            StepNamer.getName(getContext(), mainTrip.getLastStop()));
        featureOverlay.addItem(tripMarker);
      }
    }
  }

  /**
   * Mode 3 is replaced by defaultTrafficMode, and the rest runs only on a real change. Mode 2
   * removes the traffic layer, and any other mode adds it. Mode 1 looks 30 ahead, and every other
   * mode 15. Example: switching from 0 to 1 adds the layer, sets 30, and refreshRoutes turns route
   * detail on.
   */
  public void setTrafficMode(int trafficMode) {
    if (trafficMode == 3) {
      trafficMode = defaultTrafficMode;
    }
    if (trafficMode != this.trafficMode) {
      if (layerManager != null) {
        layerManager.setTrafficIncidentMode(trafficMode);
      }
      if (trafficMode == 2) {
        removeOverlay(trafficLayer);
      } else {
        addOverlay(trafficLayer);
      }
      if (trafficMode == 1) {
        trafficLayer.setTimeAhead(30.0f);
      } else {
        trafficLayer.setTimeAhead(15.0f);
      }
      this.trafficMode = trafficMode;
      refreshRoutes();
    }
  }

  public static void setDefaultTrafficMode(int defaultTrafficMode) {
    NavigationMapView.defaultTrafficMode = defaultTrafficMode;
  }

  /**
   * Route detail override is on only in traffic mode 1.
   */
  private void refreshRoutes() {
    boolean extendedTraffic = (this.trafficMode == 1);
    if (routeOverlays != null) {
      for (int i = 0; i < routeOverlays.length; ++i) {
        routeOverlays[i].setDetailOverride(extendedTraffic);
      }
    }
  }


  /**
   * Removes all route overlays.
   *
   * @param all True if the trip marker should be removed as well.
   */
  public void clearRoutes(boolean all) {
    // Route state is reset only when overlays exist. The trip marker is handled separately, so
    // clearRoutes(false) keeps the destination marker.
    if (routeOverlays != null) {
      for (int i = 0; i < routeOverlays.length; ++i) {
        removeOverlay(routeOverlays[i]);
      }
      routeOverlays = null;
      currentRoute = null;
      trips = null;
      currentTrip = null;
    }
    if (all && tripMarker != null) {
      featureOverlay.removeItem(tripMarker);
      tripMarker = null;
    }
  }

  public void setCompassMargins(int x, int y) {
    compassButton.setOffset(x, y);
  }

  /**
   * Walks consecutive step pairs, stepCount - 1 of them, and labels a pair when the next step's
   * getX exceeds a tenth of the trip's total length. Example: with total length 5000, the pair is
   * labelled only when getX is over 500. With fewer than two steps, an empty list is still passed
   * on.
   */
  public void setTripLabels(Trip trip) {
    float minLabelDistance = trip.getTotalLength() * 0.1f;
    ArrayList<LabelFeature> importantLabels = new ArrayList<LabelFeature>();
    int step;
    for (step = 0; step < trip.getStepCount() - 1; ++step) {
      DirectionsStep p1 = trip.getStep(step);
      DirectionsStep p2 = trip.getStep(step + 1);
      // Steps whose hint has no text and no detail yield a null label and are skipped.
      if (p2.getX() > minLabelDistance) {
        LabelFeature label = buildLabelFeature(p1, p2, trip.getPolyline());
        if (label != null) {
          importantLabels.add(label);
        }
      }
    }
    setImportantLabelFeatures(importantLabels);
  }

  /**
   * Entering or leaving night mode removes the traffic layer and adds it back unless traffic is
   * off (mode 2). The hybrid overlay is created lazily on entering HYBRID and dropped on leaving
   * it. The parent call comes last, so getDrawMode above still returns the old mode.
   */
  @Override // VectorMapView
  public void setDrawMode(com.google.android.maps.dalrorio.vector.MapMode mode) {
    com.google.android.maps.dalrorio.vector.MapMode oldMode = getDrawMode();
    if (oldMode == com.google.android.maps.dalrorio.vector.MapMode.NIGHT
        || mode == com.google.android.maps.dalrorio.vector.MapMode.NIGHT) {
      if (oldMode != mode) {
        // Re-add the traffic layer when switching to or from night mode.
        removeOverlay(trafficLayer);
        if (trafficMode != 2) {
          addOverlay(trafficLayer);
        }
      }
    }
    if (mode == com.google.android.maps.dalrorio.vector.MapMode.HYBRID) {
      if (hybridLayer == null) {
        hybridLayer = com.google.android.maps.dalrorio.vector.VectorTileLayer.createOverlayLayer(
            com.google.android.maps.dalrorio.vector.Material.HYBRID, getContext().getResources());
        addOverlay(hybridLayer);
      }
    } else if (hybridLayer != null) {
      removeOverlay(hybridLayer);
      hybridLayer = null;
    }
    super.setDrawMode(mode);
  }

  public void setBaseMapOverlays(com.google.android.maps.dalrorio.vector.MapMode mapType,
      boolean showLabels) {
    // Delegates entirely to setDrawMode.
    setDrawMode(mapType);
  }


  /**
   * Re-applies the last known location.
   */
  public void refreshLocation(boolean fade) {
    // Passes the same stored object again, so the tracker is not given a new location. Only the
    // fade flag is re-applied, and a render is requested.
    setMyLocation(myLocation, fade);
  }

  /**
   * A null location leaves the tracker untouched. A repeated object only updates the fade flag. A
   * render is requested on every call.
   */
  public void setMyLocation(DalroRioLocation myLocation, boolean fade) {
    if (myLocation != null) {
      positionTracker.setOutputEnabled(fade);
      if (myLocation != this.myLocation) {
        positionTracker.updateLocation(myLocation);
        this.myLocation = myLocation;
      }
    }

    // Draw the raw location and heading icons, if necessary.
    if (rawLocation != null && myLocationOverlay != null) {
      GeoPoint markerPosition = GeoPoint.fromLatLng(rawLocation.getLatitude(), rawLocation.getLongitude());
      GeoPoint bearingPosition = markerPosition.add(GeoPoint.fromBearing(rawLocation.getBearing(),
          2000.0f));

      Resources resources = getResources();
      int width, height;

      myLocationOverlay.clear();
      width = resources.getDimensionPixelOffset(2131427328);
      height = resources.getDimensionPixelOffset(2131427329);
      if (locationBitmap == null) {
        locationBitmap = com.google.android.maps.dalrorio.vector.BitmapLoader.loadBitmap(getResources(), 2130837752);
      }
      if (bearingBitmap == null) {
        bearingBitmap = com.google.android.maps.dalrorio.vector.BitmapLoader.loadBitmap(getResources(), 2130837744);
      }
      myLocationOverlay.addItem(new com.google.android.maps.dalrorio.vector.FeatureItem(
          bearingPosition,
          locationBitmap,
          null,
          width,
          height,
          "",
          "",
          false));

      width = resources.getDimensionPixelOffset(2131427330);
      height = resources.getDimensionPixelOffset(2131427331);
      myLocationOverlay.addItem(new com.google.android.maps.dalrorio.vector.FeatureItem(
          markerPosition,
          bearingBitmap,
          null,
          width,
          height,
          "",
          "",
          false));

      setModelChanged();
    }

    requestRender();
  }

  public void setRawLocation(Location loc) {
    // Stored only for setMyLocation to read.
    this.rawLocation = loc;
  }

  public void showAnimation(com.google.android.maps.dalrorio.vector.MapAnimation animation) {
    // Starts the animation with an info bubble built from the animation's name and description.
    startGesture(animation, createInfoOverlay(animation));
  }


  /**
   * Swaps in a new compass button. A tap listener or offset set on the old button does not carry
   * over, so setCompassTapListener and setCompassMargins must be called again afterwards. The new
   * button stays off the map in view mode 3.
   */
  public void resetCompass() {
    removeOverlay(compassButton);
    compassButton = new com.google.android.maps.dalrorio.vector.CompassButton(getContext(),
        com.google.android.maps.dalrorio.vector.ButtonPosition.UPPER_LEFT);
    if (viewMode != 3) {
      addOverlay(compassButton);
    }
  }


  public void setCompassTapListener(com.google.android.maps.dalrorio.vector.OverlayListener listener) {
    compassButton.setListener(listener);
  }


  public void setMarkerTapListener(com.google.android.maps.dalrorio.vector.OverlayTapListener listener) {
    featureOverlay.setClickListener(listener);
  }

  @Override
  public void setController(com.google.android.maps.dalrorio.vector.CameraController controller) {
    super.setController(controller);
    // Only a NavigationCameraController receives the position tracker. Other controllers are just
    // passed to the parent.
    if (controller instanceof NavigationCameraController) {
      ((NavigationCameraController) controller).setLocationSource(positionTracker);
    }
  }

  /**
   * Returns null when the step's first detail is missing or has neither detail nor text. With a
   * detail, the primary label is the link and the secondary label is the detail. Otherwise the
   * primary label is the text and the secondary label is empty. The label path is the polyline
   * section between the two steps' point indices, built by RoutePath.
   */
  private LabelFeature
      buildLabelFeature(DirectionsStep startStep, DirectionsStep nextStep, Polyline pointSequence) {
    LabelFeature label = null;
    StepAnnotation startHint = startStep.getFirstDetail();
    if (startHint == null || (startHint.getDetail() == null && startHint.getText() == null)) {
      // No label text for this step.
    } else {
      int start = startStep.getPoint();
      int end = nextStep.getPoint();
      Polyline points = new RoutePath(pointSequence, start, end).build();
      String[] labels = new String[] { startHint.getText() };
      String[] secondaryLabels = new String[] { "" };
      if (startHint.getDetail() != null) {
        labels[0] = startHint.getLink();
        secondaryLabels[0] = startHint.getDetail();
      }
      int[] offsets = new int[0];
      label = new LabelFeature(
          labels,
          points,
          secondaryLabels,
          LabelStyle.DEFAULT_STYLE,
          -1,
          null,
          0,
          0,
          0,
          offsets);
    }
    return label;
  }


  /**
   * Inflates the info card layout, replaces newlines with spaces in both texts, and hides the
   * description view when the description is null or empty.
   */
  private com.google.android.maps.dalrorio.vector.BubbleViewController createInfoOverlay(com.google.android.maps.dalrorio.vector.MapAnimation gesture) {
    LinearLayout layout = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(2130968633, null);
    TextView title = (TextView) layout.findViewById(R.id.map_infocard_title);
    title.setText(gesture.getName().replace('\n', ' '));

    TextView description = (TextView) layout.findViewById(R.id.map_infocard_description);
    if (gesture.getDescription() == null || gesture.getDescription().length() == 0) {
      description.setVisibility(View.GONE);
    } else {
      description.setText(gesture.getDescription().replace('\n', ' '));
    }

    return new com.google.android.maps.dalrorio.vector.BubbleViewController(layout);
  }

  @Override
  public com.google.android.maps.dalrorio.vector.Material getDefaultTileType() {
    // Every tile request for this view falls back to the base material.
    return com.google.android.maps.dalrorio.vector.Material.BASE;
  }
}
