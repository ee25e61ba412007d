/*
 * Null-object navigation view controller. Every void method does nothing, and every query answers
 * with false, zero or a shared empty sub-view, so code holding it never needs a null check. Its
 * description and footer sub-views are the no-op instances from the sibling classes, so calls
 * chained through them are also ignored.
 */
package com.google.android.maps.rideabout.view;

import android.widget.ViewSwitcher;

import transit.route.RoutePosition;

public class EmptyViewController implements NavigationViewController {

  /**
   * A single shared instance serves every caller, since no member keeps any state.
   */
  public static final NavigationViewController EMPTY = new EmptyViewController();
  
  @Override
  public void setListener(RideaboutNavigationController listener) {
    // Do nothing
  }
  
  @Override
  public void removeListener(RideaboutNavigationController listener) {
    // Do nothing
  }
  
  @Override
  public boolean isModeAvailable(int mode) {
    // Reports no mode as available; getMode gives 0 and setMode ignores its argument.
    return false;
  }
  
  @Override
  public int getMode() {
    return 0;
  }
  
  @Override
  public void showStep(RoutePosition position, boolean seen) {
    // Do nothing
  }
  
  @Override
  public void reset() {
    // Do nothing
  }
  
  @Override
  public boolean post(Runnable runnable) {
    // Returns false because the runnable is never queued or run.
    return false;
  }
  
  @Override
  public void setStep(RoutePosition position) {
    // Do nothing
  }
  
  @Override
  public void clearStep(RoutePosition position) {
    // Do nothing
  }
  
  @Override
  public int getStepIndex(RoutePosition position) {
    return 0;
  }
  
  @Override
  public boolean isActive() {
    return false;
  }
  
  @Override
  public void dismiss() {
    // Do nothing    
  }
  
  @Override
  public void setMode(int newMode) {
    // Do nothing    
  }

  @Override
  public void markStepSeen(RoutePosition position) {
    // Do nothing
  }
  
  @Override
  public void expand() {
    // Do nothing
  }
  
  @Override
  public void collapse() {
    // Do nothing    
  }

  @Override
  public boolean isExpanded() {
    return false;
  }

  @Override
  public StepDescriptionDisplay getDescriptionView() {
    // Returns a no-op display rather than null, so a chained call such as
    // getDescriptionView().clear() does nothing instead of failing.
    return EmptyStepDescriptionView.EMPTY;
  }

  @Override
  public FooterView getFooterView() {
    return EmptyFooterView.EMPTY;
  }

  @Override
  public void setActionBarCustomHeader(ViewSwitcher customNavigationView, 
      BackgroundChangeListener backgroundListener) {
    // Do nothing
    
  }

  @Override
  public void setLocationMarkerVisibleOnScreen(RoutePosition position) {
    // Do nothing    
  }
}
