/*
 * Hosts one vector map view for the activity's lifetime: onCreate sets up libraries, the request
 * dispatcher and feature flags before building the view, so they are ready when the view is
 * constructed. The camera position is the only state carried across recreation, saved from the
 * controller and restored into the new view's camera. Lifecycle callbacks pass to registered
 * listeners under the activity's lock and to the map view; on resume the view restarts before the
 * listeners, on pause the listeners go first.
 */
package com.google.android.maps.dalrorio.vector;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.mapt.R;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Android Activity object for a MapView.
 */
public class VectorMapActivity extends Activity {
  private SavedMapState mapState;
  private VectorMapView mapView;
  private final List lifecycleListeners = new ArrayList();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The libraries and the request dispatcher that the map's tile stores use.
    AndroidGmmApplicationDelegate.initializeLibraries(this);
    AndroidGmmApplicationDelegate.startDispatcher(this);

    FeatureFlags.initialize(this, FeatureFlags.settings, "DalroRio",
        R.xml.featureflags, null);
    // A null result leaves the camera at its default position.
    mapState = SavedMapState.restoreFromBundle(savedInstanceState);
    mapView = new VectorMapView(this);
    mapView.setController(new CameraController(this));
    if (mapState != null) {
      mapView.getController().moveCamera(mapState.getPosition(), 0);
    }
    setContentView(mapView);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (mapView != null) {
      CameraController controller = mapView.getController();
      SavedMapState currentState =
          new SavedMapState(controller.getPosition());

      currentState.saveToBundle(outState);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Listeners are destroyed and the list cleared under the same lock that pause and resume hold
    // while iterating.
    synchronized (this) {
      for (Iterator i = lifecycleListeners.iterator(); i.hasNext();) {
        ((LifecycleListener) i.next()).destroy();
      }
      lifecycleListeners.clear();
    }
    if (mapView != null) {
      mapView.destroy();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    synchronized (this) {
      for (Iterator i = lifecycleListeners.iterator(); i.hasNext();) {
        ((LifecycleListener) i.next()).pause();
      }
    }
    if (mapView != null) {
      mapView.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mapView != null) {
      mapView.resume();
    }
    synchronized (this) {
      for (Iterator i = lifecycleListeners.iterator(); i.hasNext(); ) {
        ((LifecycleListener) i.next()).resume();
      }
    }
  }

  @Override
  public void onLowMemory() {
    if (mapView != null) {
      mapView.trimMemory();
    }
  }
}
