/*
 * Process-wide singleton that connects a navigation overlay controller to three display layers and
 * chooses which layer is live. The main, map and extra layers start as empty placeholder views,
 * the setters swap in real ones, and reset puts the placeholders back. The overlay is the listener
 * of the main and map layers only while the manager is active, and activate, deactivate,
 * setOverlay and clearOverlay keep that pairing in step. The mode chooses between dialog and map
 * presentation, and the getActive methods return placeholders whenever the manager is inactive.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.maps.rideabout.view.EmptyFooterView;
import com.google.android.maps.rideabout.view.EmptyStepDescriptionView;
import com.google.android.maps.rideabout.view.EmptyViewController;
import com.google.android.maps.rideabout.view.FooterView;
import com.google.android.maps.rideabout.view.NavigationViewController;
import com.google.android.maps.rideabout.view.RideaboutNavigationController;
import com.google.android.maps.rideabout.view.StepDescriptionDisplay;
import com.google.common.base.Preconditions;
import com.google.googlenav.ui.EventHandler;
import transit.route.RoutePosition;

public class RideaboutManager {
  
  /**
   * Starts in DIALOG mode; showMap and showDialog switch the mode and also show or clear the
   * overlay's display.
   */
  private DisplayMode mode = DisplayMode.DIALOG;
  
  private NavigationViewController mainLayer = EmptyViewController.EMPTY; 
  private StepDescriptionDisplay mapLayer = EmptyStepDescriptionView.EMPTY;
  private FooterView extraLayer = EmptyFooterView.EMPTY;
  private RideaboutNavigationController overlay;
  
  private EventHandler controller;
  
  private boolean active;

  private static final RideaboutManager instance = new RideaboutManager();
  
  public static RideaboutManager getInstance() {
    return instance;
  }
  
  private RideaboutManager() {}
  
  /**
   * A null layer is rejected, so the getters never return null. If an overlay exists, it is
   * attached at once, even while the manager is inactive.
   */
  public void setMainLayer(NavigationViewController mainLayer) {
    Preconditions.checkArgument(mainLayer != null);
    this.mainLayer = mainLayer;
    if (overlay != null) {
      mainLayer.setListener(overlay);
    }
  }
  
  public void 
      setMapLayer(StepDescriptionDisplay mapLayer) {
    Preconditions.checkArgument(mapLayer != null);
    this.mapLayer = mapLayer;
    if (overlay != null) {
      this.mapLayer.setListener(overlay);
    }
  }
  
  /**
   * The extra layer never takes the overlay as a listener; getActiveExtraLayer returns it only in
   * MAP mode.
   */
  public void setExtraLayer(FooterView layer) {
    Preconditions.checkArgument(layer != null);
    this.extraLayer = layer;
  }
  
  public void stopOverlay() {
    if (active && overlay != null) {
      overlay.clearDisplay();
    }
  }
  
  public void activate() {
    if (!active) {
      active = true;
      if (overlay != null) {
        mainLayer.setListener(overlay);
        mapLayer.setListener(overlay);
        overlay.refreshDisplay();
      }
    }
  }
  
  public void deactivate() {
    if (active) {
      active = false;
      if (overlay != null) {
        mainLayer.removeListener(overlay);
        mapLayer.clearListener();
      }
    }
  }
  
  public void showMap() {
    mode = DisplayMode.MAP;    
    if (overlay != null) {
      overlay.showDisplay();
    }
  }
  
  public void showDialog() {
    mode = DisplayMode.DIALOG;
    if (overlay != null) {
      overlay.clearDisplay();
    }
  }
  
  /**
   * While active, the new overlay becomes the listener of both layers and its display is cleared.
   * While inactive, it is only stored, and activate attaches it later.
   */
  public void setOverlay(RideaboutNavigationController overlay) {
    Preconditions.checkArgument(overlay != null);
    this.overlay = overlay;
    if (active) {
      mainLayer.setListener(overlay);
      if (mapLayer != null) {
        mapLayer.setListener(overlay);        
      }
      overlay.clearDisplay();
    }
  }
  
  public void clearOverlay() {
    if (overlay != null) {
      if (active) {
        mainLayer.removeListener(overlay);
        if (mapLayer != null) {
          mapLayer.clearListener();
        }
      }
      overlay = null;
    }
  }
  
  /**
   * In MAP mode the main layer is replaced by the empty placeholder, while the map and extra
   * getters return the dedicated layers. In DIALOG mode those two come from the main layer
   * instead.
   */
  public NavigationViewController getActiveMainLayer() {
    return active && mode != DisplayMode.MAP ? mainLayer : EmptyViewController.EMPTY; 
  }
  
  public StepDescriptionDisplay getActiveMapLayer() {
    if (!active) {
      return EmptyStepDescriptionView.EMPTY;
    }
    switch (mode) {
      case MAP:
        return mapLayer;
        
      case DIALOG:
      default:
        return mainLayer.getDescriptionView();
    }
  }
  
  public FooterView getActiveExtraLayer() {
    if (!active) {
      return EmptyFooterView.EMPTY;
    }
    switch (mode) {
      case MAP:
        return extraLayer;
        
      case DIALOG:
      default:
        return mainLayer.getFooterView();
    }
  }
  
  public NavigationViewController getMainLayer() {
    return mainLayer;
  }
  
  public void reset() {
    clearOverlay();
    mainLayer = EmptyViewController.EMPTY; 
    mapLayer = EmptyStepDescriptionView.EMPTY;
    extraLayer = EmptyFooterView.EMPTY;
  }
  
  public void setController(EventHandler controller) {
    this.controller = controller;
  }
  
  public void clearController() {
    this.controller = null;
  }
  
  public EventHandler getController() {
    return controller;
  }
  
  /**
   * With no overlay, a null position is passed to the main layer.
   */
  public void updateLocationMarker() {    
    RoutePosition currentPosition = null;
    if (overlay != null) {
      currentPosition = overlay.getLocationUpdate().position;
    }
    mainLayer.setLocationMarkerVisibleOnScreen(currentPosition);
  }
}
