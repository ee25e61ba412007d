/*
 * Map-view delegate that drives the transit step switcher and footer inside a button container,
 * looking each view up by id on every call instead of caching it. refresh makes sure the switcher
 * exists and restores the default layer buttons. onCreate shows the switcher and routes root-view
 * touches to it; show hides it and removes that routing. Reported width and height come from app
 * configuration, the action bar and orientation-dependent dimension resources.
 */
package com.google.android.maps.rideabout.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.ViewSwitcher;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.ui.android.BaseAndroidView;
import com.google.googlenav.ui.android.ButtonContainer;
import com.google.googlenav.ui.view.MapViewDelegate;
import com.google.googlenav.ui.view.android.rideabout.RouteTextViewFactory;

public class RideaboutViewController extends MapViewDelegate {
  
  private final BaseAndroidView androidView;
  private final ButtonContainer buttonContainer;
  
  public RideaboutViewController(BaseAndroidView view, ButtonContainer buttonContainer) {
    this.androidView = view;
    this.buttonContainer = buttonContainer;
  }
  
  @Override
  public void refresh() {
    initSwitcher();
    showDefault();
  }
  
  private void initSwitcher() {
    // This block runs only while the switcher lookup returns null; after that, refresh skips it.
    if (getSwitcher() == null) {
      
      // Showing the container makes the switcher available on first use.
      buttonContainer.findViewById(R.id.footerContainer).setVisibility(View.VISIBLE);
      
      getSwitcher().setMeasureAllChildren(/*measureAll=*/false);
    }
  }
  
  private ViewSwitcher getSwitcher() {
    return (ViewSwitcher)
    buttonContainer.findViewById(R.id.transitStepDescriptionSwitcher);
  }
  
  public void showDefault() {
    // Layer buttons are made visible only when no footer view is present; when a footer exists
    // they are left as they are.
    if (getFooterView() == null) {
      buttonContainer.findViewById(R.id.layerButtons).setVisibility(View.VISIBLE);
    }
  }
  
  private View getFooterView() {
    return buttonContainer.findViewById(R.id.transit_footer); 
  }
  
  @Override
  public void onCreate() {
    View switcher = getSwitcher();
    switcher.setVisibility(View.VISIBLE);
    
    // Touches that reach the root view's listener are re-dispatched to the switcher, so it
    // receives touches landing outside its own bounds.
    androidView.getRootView().setOnTouchListener(
        new RootTouchForwarder(this, switcher));
  }
  
  @Override
  public void show() {
    getSwitcher().setVisibility(View.GONE );
    
    androidView.getRootView().setOnTouchListener(null);
  }
  
  @Override
  public boolean onConfigurationChanged(Configuration newConfiguration) {
    return RouteTextViewFactory.switchIfOrientationMismatch(getSwitcher(), 
        newConfiguration);
  }
  
  
  @Override
  public void hide() {
    getFooterView().setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onResume() {
    getFooterView().setVisibility(View.GONE);
  }
  
  @Override
  public FooterView getOverlay() {
    // The cast throws ClassCastException if the footer id resolves to another view type; a missing
    // footer yields null.
    return (TransitNavigationFooterView) getFooterView();
  }
  
  @Override
  public StepDescriptionDisplay getController() {
    return (TransitStepDescriptionView)
    getSwitcher().getCurrentView();
  }
  
  @Override
  public boolean isVisible() {
    // Reports visible when either view is missing from the container, not when both are present.
    return getSwitcher() == null || getFooterView() == null;
  }
  
  private Resources getResources() {
    return androidView.getContext().getResources();
  }
  
  @Override
  public int getWidth() {
    // Precedence: the control-panel width comes first, then the action bar height when a bar is
    // configured and shown, otherwise 0.
    if (AppConfig.getInstance().usesControlPanel()) {
       return getResources().getDimensionPixelSize(R.dimen.ride_about_control_panel_width);
    } else if (AppConfig.getInstance().hasActionBar()
        && ActionBarController.getInstance().isBarShown()) {
      return ActionBarController.getInstance().getBarHeight();
    } else {
      return 0;
    }
  }
  
  @Override
  public int getHeight() {
    return getResources().getDimensionPixelSize(
        RouteTextViewFactory.getLayoutDimenRes(
            getResources().getConfiguration()));
  }
}
