package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.googlenav.common.util.MathUtil;
import com.google.googlenav.ui.DistanceFormatter;

import geo.GeoPoint;
import location2.LocationFix;
import location2.LocationFixListener;
import location2.LocationProvider;
import sensors.Compass;
import sensors.OrientationListener;

/**
 * A view which draws a compass-like indicator showing the direction of the
 * destination from the current location.
 */
public class HeadingView extends View implements OrientationListener, LocationFixListener {

  /**
   * Redraws happen only when the shown angle moves by more than this many degrees: with 10 shown,
   * a new value of 14 is skipped and 16 is drawn.
   */
  private static final int MAX_TOLERANCE_DEGREES = 5;

  private Drawable headingDrawable;
  private Compass orientationProvider;
  private LocationProvider locationProvider;

  private GeoPoint destination;

  /**
   * The heading towards the destination; -1 when there is none.
   */
  private float heading = -1.0f;
  /**
   * The current bearing, subtracted from the heading before drawing.
   */
  private float headingOffset = 0.0f;

  /**
   * The displayed heading in degrees. Used to avoid redrawing when the change
   * is smaller than a given threshold. -1 means the view is hidden.
   */
  private int displayedDegrees = -1;

  /**
   * The location the heading was last computed from.
   */
  private GeoPoint lastTarget;
  /**
   * The distance from {@link #lastTarget} to the destination.
   */
  private long distance;

  private Runnable hideRunnable;
  private Runnable showRunnable;

  public HeadingView(Context context) {
    super(context);
    initialize();
  }

  public HeadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  private void initialize() {
    loadDrawable(2130838005);
    hideRunnable = new HideHeadingRunnable(this);
    showRunnable = new ShowHeadingRunnable(this);
  }

  /**
   * Set the initial visibility of this {@link HeadingView}.
   *
   * The initial visibility of this {@link HeadingView} can be set by checking
   * if it is within range of a given destination.
   *
   * @param destination The destination to which the visibility of this
   *        {@link HeadingView} should be checked against
   */
  public void setInitialVisibility(GeoPoint destination) {
    // The view starts GONE. It becomes VISIBLE only with a destination, a current location, and a
    // distance within the same limit updateTarget uses to hide the view.
    int initialVisibility = GONE;
    if (destination != null) {
      GeoPoint currentLocation = getCurrentLocation();
      if (currentLocation != null) {
        long distance = currentLocation.distanceTo(destination);
        if (distance <= 25899752356L) {
          initialVisibility = VISIBLE;
        }
      }
    }

    setVisibility(initialVisibility);
  }

  public void setOrientationProvider(Compass orientationProvider) {
    this.orientationProvider = orientationProvider;
  }
  
  public void setLocationProvider (LocationProvider locationProvider) { 
    this.locationProvider = locationProvider; 
  }
  

  private void loadDrawable(int drawableId) {
    if (headingDrawable != null) {
      headingDrawable.setCallback(this);
      unscheduleDrawable(headingDrawable);
    }
    headingDrawable = getResources().getDrawable(drawableId);
    headingDrawable.setCallback(this);
    headingDrawable.setAlpha(255);
    headingDrawable.setColorFilter(null);
  }

  /**
   * This can run on listener threads, so visibility changes are posted to the UI thread and
   * redraws use postInvalidate. Hide and show are posted only when displayedDegrees passes through
   * -1.
   */
  private synchronized void updateView() {
    if (heading == -1) {
      if (displayedDegrees != -1) {
        displayedDegrees = -1;
        // Only update visibility if it's different from GONE
        if (getVisibility() != GONE) {
          post(hideRunnable);
        }
      }
    } else {
      // Only update visibility if it's a change
      if (displayedDegrees == -1 && getVisibility() != VISIBLE) {
        post(showRunnable);
      }
      float absoluteHeading = heading - headingOffset;
      // The heading is rounded and normalized first, so the tolerance check compares whole
      // degrees.
      int newDegrees = MathUtil.normalizeDegrees(Math.round(absoluteHeading));
      int difference = MathUtil.angularDifference(newDegrees - displayedDegrees);
      // displayedDegrees == -1 forces the first draw after showing, whatever the difference
      // computed against -1.
      if (Math.abs(difference) > MAX_TOLERANCE_DEGREES || displayedDegrees == -1) {
        displayedDegrees = newDegrees;
        postInvalidate();
      }
    }
  }

  /**
   * Sets the heading pointing to a bearing on a map; -1 hides the view.
   *
   * @param heading the current heading, as a bearing on the map.
   */
  private synchronized void setHeading(float heading) {
    this.heading = heading;
    updateView();
  }

  /**
   * Sets the destination to which the heading will be relative from the source
   * location.
   *
   * @param destination The destination to set
   */
  public synchronized void setDestination(GeoPoint destination) {
    // reset must come first. It clears the old heading, target and distance, so refreshTarget
    // recomputes from scratch and the next updateView forces a redraw.
    this.destination = destination;
    reset();
    refreshOffset();
    refreshTarget();
  }
  
  private synchronized void reset() {
    heading = -1.0f;
    lastTarget = null;
    distance = 0;
    displayedDegrees = -1;
    headingOffset = 0;
  }

  /**
   * A bearing from the location fix takes precedence over the compass. With neither, the offset
   * keeps its value, which is zero right after reset.
   */
  private synchronized void refreshOffset() {
    if (locationProvider != null && locationProvider.hasFix()) {
      headingOffset = (float) LocationFix.bearingOf(locationProvider.getLastFix());
    } else {
      if (orientationProvider != null) {
        headingOffset = orientationProvider.getHeading();
      }
    }
  }

  private synchronized void setHeadingOffset(float headingOffset) {
    this.headingOffset = headingOffset;
    updateView();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float heading;
    synchronized (this) {
      // heading and offset are read together under the lock; drawing then proceeds without holding
      // it.
      if (this.heading == -1) {
        return;
      }
      heading = this.heading - headingOffset;
    }
    super.onDraw(canvas);
    canvas.save();

    int width = getWidth();
    int height = getHeight();

    // (width + 1) / 2 rounds the center up for odd sizes, e.g. a width of 101 gives 51.
    canvas.rotate(heading, (width + 1) / 2, (height + 1) / 2);

    headingDrawable.setBounds(0, 0, width, height);
    headingDrawable.draw(canvas);
    canvas.restore();
  }

  @Override
  public synchronized void onHeadingChanged(float heading, float uncertainty) {
    // Compass readings are ignored while the location provider has a fix, the same precedence as
    // refreshOffset.
    if (locationProvider == null || !locationProvider.hasFix()) {
      setHeadingOffset(heading);
    }
  }

  @Override
  public void onAccuracyChanged(int accuracy) {
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    registerListeners();
  }

  public void registerListeners() {
    if (orientationProvider != null) { 
      orientationProvider.addListener(this);
    }
    if (locationProvider != null) {
      locationProvider.addListener(this);
    }
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    unregisterListeners();
  }

  public void unregisterListeners() {
    if (orientationProvider != null) { 
      orientationProvider.removeListener(this);
    } 
    if (locationProvider != null) {
      locationProvider.removeListener(this);
    }
  }

  private synchronized void refreshTarget() {
    updateTarget(getCurrentLocation());
  }

  /**
   * Returns null when there is no provider, the provider is disabled, or it has no last fix.
   */
  private GeoPoint getCurrentLocation() {
    GeoPoint loc = null;
    if (locationProvider != null) {
      LocationFix lastFix = locationProvider.getLastFix();
      if (locationProvider.isEnabled() && lastFix != null) {
        loc = lastFix.getPoint();
      }
    }
    return loc;
  }
  
  /**
   * A null target or destination hides the view and zeroes distance, but leaves lastTarget
   * unchanged.
   */
  private synchronized void updateTarget(GeoPoint target) {
    if (target == null || destination == null) {
      setHeading(-1.0f);
      distance = 0;
    } else {
      distance = target.distanceTo(destination);
      if (distance > 25899752356L) {
        // Too far away: hide the view.
        setHeading(-1.0f);
      } else {
        float heading = (float) DistanceFormatter.bearingBetween(target, destination);
        setHeading(heading);
      }

      lastTarget = target;
    }
  }

  @Override
  public void onLocationChanged(GeoPoint loc, LocationProvider src) {
    LocationFix fix = src.getLastFix();
    if (src.hasFix()) {
      setHeadingOffset((float) LocationFix.bearingOf(fix));
    }
    GeoPoint current = fix.getPoint();
    // Only a last fix whose point differs from loc leads to a recompute.
    if (!current.equals(loc)) {
      // Recompute when the move times 10000 is at least the remaining distance. A remaining
      // 1,000,000 needs a move of at least 100, in distanceTo units.
      synchronized (this) {
        // Only recompute once we have moved far enough relative to the remaining distance.
        if (lastTarget == null || current.distanceTo(lastTarget) * 100L * 100L >= distance) {
          updateTarget(current);
        }
      }
    }
  }

  @Override
  public synchronized void onSourceEvent(int newStatus, LocationProvider src) {
    // Any status change hides the heading. lastTarget is kept, so the view reappears only when
    // updateTarget runs again.
    setHeading(-1.0f);
  }
}
