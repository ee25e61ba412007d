/*
 * Builds the transit drawer panel from a layout, puts a DirectionsLineSchematicView inside the
 * LineSchematicScrollView, and implements NavigationViewController so a controller can move the
 * panel between route positions. getStepIndex turns a position into a scroll offset by subtracting
 * the scroll view's top padding from the schematic line position. showStep either smooth-scrolls
 * to that offset, which leaves a pending scroll that isActive and dismiss expose, or aligns the
 * direction text at once through setStep. The listener from setListener is forwarded to the scroll
 * view, the schematic and the current description view, and is attached again whenever the
 * switcher changes.
 */
package com.google.android.maps.rideabout.view;

import com.google.android.apps.mapt.R;
import directions.PublicTransitRoute;
import transit.route.RoutePosition;
import transit.route.TransitRoute;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.view.android.RideaboutManager;
import com.google.googlenav.ui.view.android.rideabout.DirectionsLineSchematicView;
import com.google.googlenav.ui.view.android.rideabout.RouteTextViewFactory;

/**
 * The drawer panel UI for turn-by-turn mode, containing the schematic line,
 * the direction flippers and the footer.
 */
public class NavigationView extends RelativeLayout
    implements NavigationViewController {

  private LineSchematicScrollView scrollView;
  private DirectionsLineSchematicView lineSchematicView;

  /** The flippers that show the directions. */
  private ViewFlipper primaryFlipper;
  private ViewFlipper secondaryFlipper;
  
  /** Indicates whether the primary flipper is active. */
  private boolean primaryActive = false;

  /** The footer view for this drawer panel. */
  private TransitNavigationFooterView footerView;

  /** The layout that contains the primary and secondary directions. */
  private LinearLayout linearLayout;

  /** An offset that defines the middle location of the position marker. */
  private int markerOffset;

  /**
   * A button that recenters on the current location.
   */
  private ImageView recenterButton;

  /** The view switcher that displays the step descriptions. */
  private ViewSwitcher viewSwitcher;

  /** The route to render. */
  private final TransitRoute routeData;
  
  /** The route state. */
  private final PublicTransitRoute routeState;

  /**
   * Set when the marker is asked to show with no followed position. The next showStep then
   * animates whatever its argument says, and clears this flag. The field is volatile so that a
   * write from another thread is seen by that call.
   */
  private volatile boolean forceMarkerUpdate = false;
  
  final EventHandler mapView;
  
  /**
   * Passed to the schematic view when it is constructed.
   */
  private final DownloadedIconCache routeMap;

  /**
   * Kept so that description views swapped in later can be given the same listener.
   */
  private RideaboutNavigationController listener;

  public NavigationView(Context context, PublicTransitRoute routeState,
      TransitRoute routeData, EventHandler mapView,
      DownloadedIconCache routeMap) {
    super(context);

    this.routeState = routeState;
    this.routeData = routeData;
    this.mapView = mapView;
    this.routeMap = routeMap;

    setupViews(context);
  }

  private void setupViews(Context context) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflates with attachToRoot set to true, so the findViewById calls below find the children
    // inside this layout.
    inflater.inflate(R.layout.transit_drawer_panel, this, true);
    viewSwitcher = (ViewSwitcher) findViewById(R.id.drawer_panel_action_bar);
    scrollView = (LineSchematicScrollView) findViewById(R.id.schematic_scroll);
    primaryFlipper = (ViewFlipper) findViewById(R.id.directions_primary_flipper);
    secondaryFlipper =
        (ViewFlipper) findViewById(R.id.directions_secondary_flipper);

    linearLayout =
        (LinearLayout) findViewById(R.id.directions_linear_layout);
    ImageView marker = (ImageView) findViewById(R.id.map_center_marker);

    lineSchematicView = new DirectionsLineSchematicView(context, routeState,
        routeData, mapView, routeMap, true);
    scrollView.setLineSchematicView(lineSchematicView);

    // Half of the marker's intrinsic width.
    markerOffset = marker.getDrawable().getIntrinsicWidth() / 2;
    int lineOffset = lineSchematicView.getLineOffset();
    // Lines the text up with the marker's left edge on the line. Example: a line offset of 40 and
    // a marker width of 24 give an offset of 12 and a left padding of 28.
    int paddingLeft = lineOffset - markerOffset;
    // Apply padding to the left side of the description views to align text.
    linearLayout.setPadding(paddingLeft, 0, 0, 0);

    recenterButton = (ImageView) findViewById(R.id.button_recenter_default);

    // On tablets the recenter button is hidden and never gets a click listener.
    if (AppConfig.getInstance().isTabletUi()) {
      recenterButton.setVisibility(GONE);
    } else {
      recenterButton.setOnClickListener(new NavigationButtonClickListener(this));
    }
    footerView = (TransitNavigationFooterView) findViewById(R.id.drawer_panel_footer);
  }

  @Override
  public void setListener(RideaboutNavigationController listener) {
    this.listener = listener;
    // The scroll view ignores a null listener, so passing null here leaves its old one in place;
    // removeListener clears it.
    scrollView.setScrollListener(listener);
    lineSchematicView.setListener(listener);
    getDescriptionView().setListener(listener);
  }

  @Override
  public void removeListener(RideaboutNavigationController listener) {
    this.listener = null;
    scrollView.clearScrollListener();
    lineSchematicView.removeListener(listener);
    getDescriptionView().clearListener();
  }

  @Override
  public void markStepSeen(RoutePosition position) {
    lineSchematicView.selectPosition(position);
  }

  @Override
  public void showStep(RoutePosition position, boolean animate) {
    if (forceMarkerUpdate) {
      forceMarkerUpdate = false;
      animate = true;
    }

    // A position the schematic does not have hides both flippers and does not scroll.
    if (!lineSchematicView.hasPosition(position)) {
      reset();
    } else {
      if (animate) {
        // The scroll view records this target as pending until the scroll reaches it or dismiss()
        // applies it.
        scrollView.scrollToPosition(getStepIndex(position));
      } else {
        setStep(position);
      }
     updateFlippers();
    }
  }

  @Override
  public void collapse() {
    // collapse shows the primary flipper and expand shows the secondary one.
    primaryActive = true;
    updateFlippers();
  }

  @Override
  public void expand() {
    primaryActive = false;
    updateFlippers();
  }

  @Override
  public void reset() {
    // After this, isExpanded returns false until updateFlippers runs again.
    primaryFlipper.setVisibility(GONE);
    primaryFlipper.stopFlipping();
    secondaryFlipper.setVisibility(GONE);
    secondaryFlipper.stopFlipping();
  }

  /**
   * Shows and starts the active instruction flipper and hides the other.
   */
  public void updateFlippers() {
    if (primaryActive) {
      primaryFlipper.setVisibility(View.VISIBLE);
      primaryFlipper.startFlipping();
      secondaryFlipper.setVisibility(View.GONE);
      secondaryFlipper.stopFlipping();
    } else {
      secondaryFlipper.setVisibility(View.VISIBLE);
      secondaryFlipper.startFlipping();
      primaryFlipper.setVisibility(View.GONE);
      primaryFlipper.stopFlipping();
    }
  }

  @Override
  public void setStep(RoutePosition position) {
    if (position != null) {
      // Scrolls the description layout by the scroll offset minus the marker's top, so the text
      // follows the marker. Example: a marker at 300, an offset of 12 and a scroll of 250 give
      // scrollTo(0, -38), which moves the text down 38 pixels.
      int markerPosition = lineSchematicView.getPositionForItem(position);
      int scrollY = scrollView.getScrollY();
      int paddingY = markerPosition - markerOffset;
      // Pad the text view in a fixed place relative to the marker position.
      linearLayout.scrollTo(0, scrollY - paddingY);
    }
  }

  @Override
  public void clearStep(RoutePosition newPosition) {
    // Jumps to the new position's offset without animation.
    setMode(getStepIndex(newPosition));
  }

  @Override
  public int getStepIndex(RoutePosition position) {
    // Get schematic line position of given route position.
    int lineCenterPosition = lineSchematicView.getPositionForItem(position);
    // Example: a position at line y 500 with a top padding of 120 gives 380; scrolling there puts
    // the position 120 pixels below the top.
    return lineCenterPosition - scrollView.getTopPadding();
  }

  @Override
  public int getMode() {
    return scrollView.getScrollY();
  }

  @Override
  public boolean isModeAvailable(int mode) {
    // True when the offset is at or past the largest reachable scroll, which is the schematic
    // height minus the visible height. Example: 2000 minus 800 gives 1200.
    return mode >= lineSchematicView.getHeight() - scrollView.getHeight();
  }

  @Override
  public boolean isActive() {
    // True while a scroll started by scrollToPosition has not yet reached its target.
    return scrollView.hasPendingScroll();
  }

  @Override
  public void dismiss() {
    // Jumps straight to the pending target and clears it.
    scrollView.applyPendingScroll();
  }

  @Override
  public void setMode(int value) {
    scrollView.scrollTo(0, value);
  }

  @Override
  public boolean isExpanded() {
    return (primaryFlipper.getVisibility() == View.VISIBLE
        || secondaryFlipper.getVisibility() == View.VISIBLE);
  }

  @Override
  public StepDescriptionDisplay getDescriptionView() {
    // Get the current view in the switcher.
    return (StepDescriptionDisplay) viewSwitcher.getCurrentView();
  }

  private StepDescriptionDisplay getNextStepView() {
    return (StepDescriptionDisplay) viewSwitcher.getNextView();
  }

  @Override
  public FooterView getFooterView() {
    return footerView;
  }

  @Override
  public void setLocationMarkerVisibleOnScreen(
      RoutePosition followedPosition) {
    if (followedPosition != null) {
      showStep(followedPosition, true);
    } else {
      // With no followed position, the update is deferred and the next showStep animates.
      forceMarkerUpdate = true;
    }
  }

  public void applyConfiguration(Configuration configuration) {
    // Acts only when the switcher changed views for the new orientation. It resets the action
    // bar's top margin from that orientation's dimension, moves the listener to the now-current
    // description view, clears it from the other view, and stops the manager's overlay.
    if (RouteTextViewFactory.switchIfOrientationMismatch(
        viewSwitcher, configuration)) {
      View actionBar = findViewById(R.id.action_bar);
      ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) actionBar.getLayoutParams();
      params.setMargins(params.leftMargin,
          getContext().getResources().getDimensionPixelSize(
              RouteTextViewFactory.getLayoutDimenRes(configuration)),
          params.rightMargin, params.bottomMargin);
      actionBar.setLayoutParams(params);
      getDescriptionView().setListener(listener);
      getNextStepView().clearListener();

      RideaboutManager.getInstance().stopOverlay();
    }
  }

  @Override
  public void setActionBarCustomHeader(ViewSwitcher viewSwitcher,
      final BackgroundChangeListener backgroundListener) {
    View actionBar = findViewById(R.id.drawer_panel_action_bar);
    if (actionBar != null) {
      // The given view switcher replaces the built-in action bar.
      actionBar.setVisibility(GONE);
    }
    // From here on, the description lookups use the given switcher.
    this.viewSwitcher = viewSwitcher;

    // Both children of the switcher get the background listener, but only the current one gets the
    // navigation listener. The casts require both children to be TransitStepDescriptionView.
    TransitStepDescriptionView description = (TransitStepDescriptionView) getDescriptionView();
    setBackgroundListener(description, backgroundListener);
    description = (TransitStepDescriptionView) getNextStepView();
    setBackgroundListener(description, backgroundListener);
    getDescriptionView().setListener(listener);
    getNextStepView().clearListener();
  }

  private void setBackgroundListener(TransitStepDescriptionView description,
      BackgroundChangeListener backgroundListener) {
    description.setBackgroundChangeListener(backgroundListener);
  }
}
