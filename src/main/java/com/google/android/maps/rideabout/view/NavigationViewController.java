/*
 * Contract for the navigation view: listener registration, display modes, per-step display and
 * seen marking, expand and collapse state, posting work, and access to the description and footer
 * sub-views. The empty implementation answers every query with false, zero or a no-op sub-view, so
 * those answers can come from any implementation.
 */
package com.google.android.maps.rideabout.view;

import android.widget.ViewSwitcher;

import transit.route.RoutePosition;

public interface NavigationViewController {
  
  public void setListener(RideaboutNavigationController listener);
  
  public void removeListener(RideaboutNavigationController listener);
  
  public boolean isModeAvailable(int mode);
  
  public int getMode();
  
  public void showStep(RoutePosition position, boolean seen);
  
  public void reset();
  
  public boolean post(Runnable runnable);
  
  public void setStep(RoutePosition position);
  
  public void clearStep(RoutePosition position);
  
  public int getStepIndex(RoutePosition position);
  
  public boolean isActive();
  
  public void dismiss();
  
  public void setMode(int newMode);

  public void markStepSeen(RoutePosition position);
  
  public void expand();
  public void collapse();
  public boolean isExpanded();
  public StepDescriptionDisplay getDescriptionView();
  public FooterView getFooterView();
  public void setActionBarCustomHeader(ViewSwitcher view,
      BackgroundChangeListener backgroundListener);
  public void setLocationMarkerVisibleOnScreen(RoutePosition position);
}
