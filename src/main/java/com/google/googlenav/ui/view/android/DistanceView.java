/*
 * Custom view that draws the formatted distance from the current location fix to a destination
 * point. It hides itself when the distance is unknown or past a fixed squared-distance cap. While
 * attached to a window it listens to a LocationProvider. Fixes, setDestination and source events
 * feed updateDistance or setDistanceValue, and refreshDisplay turns the result into text. State
 * changes are synchronized on the view, while visibility, layout and drawing changes go through
 * post and postInvalidate. Listening starts only through register, which onAttachedToWindow calls,
 * so a provider set later is not heard until then.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;
import com.google.googlenav.ui.DistanceFormatter;
import geo.GeoPoint;
import location2.LocationFix;
import location2.LocationFixListener;
import location2.LocationProvider;

public class DistanceView extends View implements LocationFixListener {

  private static final int TEXT_COLOR = Color.rgb(0x99, 0x99, 0x99);

  private LocationProvider locationProvider;

  /** The GeoPoint that we are finding the distance to, from our current location. */
  GeoPoint destination;
  /**
   * The current distance - when the user is too far away, this is -1.
   */
  private int distanceValue = -1;
  /**
   * Location used for the last distance computation. It is null until the first one, which makes
   * the next differing fix always trigger an update.
   */
  private GeoPoint lastLocation;
  /**
   * Squared distance from lastLocation to destination, which the movement threshold in
   * onLocationChanged compares against; 0 when unknown.
   */
  private long lastDistance;

  /**
   * Text last handed to drawing. Comparing it with text means an unchanged value causes no
   * re-measure or invalidate; empty means the view is hidden or being hidden.
   */
  private String displayedText = "";
  /**
   * Text computed from distanceValue; empty when distanceValue is -1.
   */
  private String text = "";
  private Paint paint;

  /**
   * Width of displayedText in the current paint, which onMeasure reports as the content width.
   */
  private float textWidth = 0;

  private Runnable showRunnable;
  private Runnable hideRunnable;
  private Runnable remeasureRunnable;

  public DistanceView(Context c, AttributeSet as) {
    super(c, as);
    init(c);
  }

  public DistanceView(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    this.paint = new Paint();
    paint.setAntiAlias(true);
    float density = context.getResources().getDisplayMetrics().density;
    // The text size of 14 is scaled by display density, so a density-2 screen gets 28 pixels.
    paint.setTextSize(14 * density);
    paint.setColor(TEXT_COLOR);

    hideRunnable = new HideDistanceRunnable(this);
    showRunnable = new ShowDistanceRunnable(this);
    remeasureRunnable = new RelayoutDistanceRunnable(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    register();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    unregister();
  }

  /**
   * Shows the view only when a current fix exists and its squared distance to destination is
   * within the same cap that updateDistance uses. Otherwise, including for a null destination, the
   * view is GONE; the destination field is not set here.
   */
  public void setInitialVisibility(GeoPoint destination) {
    int visibility = View.GONE;
    if (destination != null) {
      GeoPoint lastPosition = getCurrentPosition();
      if (lastPosition != null &&
          lastPosition.distanceSquared(destination) <= 25899752356L) {
        visibility = View.VISIBLE;
      }
    }
    setVisibility(visibility);
  }

  public synchronized void setLocationProvider(LocationProvider provider) {
    this.locationProvider = provider;
  }

  public void register() {
    // Copied to a local so the null check and the call use the same provider.
    LocationProvider lp = locationProvider;
    if (lp != null) {
      lp.addListener(this);
    }
  }

  public void unregister() {
    LocationProvider lp = locationProvider;
    if (lp != null) {
      lp.removeListener(this);
    }
  }

  private synchronized void refreshDisplay() {
    computeText();
    if (text.length() == 0) {
      // We need to hide the view.
      if (displayedText.length() != 0) {
        // Clearing displayedText here means the next non-empty text posts showRunnable again,
        // unless the view is already VISIBLE.
        displayedText = text;
        if (getVisibility() != View.GONE) {
          post(hideRunnable);
        }
      }
    } else {
      // Here, we have some text.  This function is ordered so that no additional
      // computation is made if the text has not changed.
      // First,... if we are not showing the view, then show it.
      if (displayedText.length() == 0 && getVisibility() != View.VISIBLE) {
        post(showRunnable);
      }
      // If the text has changed, we have to re-render it.
      if (!text.equals(displayedText)) {
        float newWidth = paint.measureText(text);
        // If the size has changed, we need to force a re-layout.
        if (newWidth != textWidth) {
          post(remeasureRunnable);
          // onMeasure reads textWidth under the same lock, so the posted re-layout sees the new
          // width once this synchronized method returns.
          textWidth = newWidth;
        }
        displayedText = text;
        postInvalidate();
      }
    }
  }

  private void computeText() {
    if (distanceValue == -1) {
      text = "";
    } else {
      text = DistanceFormatter.formatDistance(distanceValue, 0);
    }
  }

  private synchronized void setDistanceValue(int newDistance) {
    this.distanceValue = newDistance;
    refreshDisplay();
  }

  public synchronized void setDestination(GeoPoint point) {
    destination = point;
    // reset runs first so the new destination starts from scratch, with no lastLocation, displayed
    // text or text width.
    reset();
    updateFromProvider();
  }

  /**
   * Clear all state.
   */
  private synchronized void reset() {
    distanceValue = -1;
    lastLocation = null;
    lastDistance = 0;
    displayedText = "";
    textWidth = 0;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float measuredWidth;
    synchronized (this) {
      measuredWidth = textWidth;
    }
    // Example: a text width of 41.2 pixels rounds up to 42, then left and right padding are added.
    int width = (int) FloatMath.ceil(measuredWidth);
    int height = (int) FloatMath.ceil(paint.descent() - paint.ascent());
    width += getPaddingLeft() + getPaddingRight();
    height += getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Nothing is drawn for empty text. The text is drawn at baseline -ascent so its top lines up
    // with the top padding.
    if (!"".equals(text)) {
      super.onDraw(canvas);
      canvas.translate(getPaddingLeft(), getPaddingTop());
      canvas.drawText(text, 0, -paint.ascent(), paint);
    }
  }

  private synchronized void updateFromProvider() {
    updateDistance(getCurrentPosition());
  }

  private GeoPoint getCurrentPosition() {
    GeoPoint location = null;
    // hasFix is checked before getLastFix, and a null fix still yields a null position.
    if (locationProvider != null && locationProvider.hasFix()) {
      LocationFix lastFix = locationProvider.getLastFix();
      if (lastFix != null) {
        location = lastFix.getPoint();
      }
    }
    return location;
  }

  private synchronized void updateDistance(GeoPoint fromLocation) {
    if (fromLocation != null && destination != null) {
      // Comparing squared distances avoids a square root; the cap is a squared value too.
      lastDistance = fromLocation.distanceSquared(destination);
      // If we are deemed much too far away, a distance update isn't even useful.
      if (lastDistance > 25899752356L) {
        setDistanceValue(-1);
      } else {
        setDistanceValue(DistanceFormatter.distanceBetween(fromLocation, destination));
      }
      // lastLocation moves even when the destination is too far, so the next movement check is
      // measured from this point.
      lastLocation = fromLocation;
    } else {
      setDistanceValue(-1);
      lastDistance = 0;
    }
  }

  // START OF LocationFixListener METHODS

  @Override
  public void onLocationChanged(GeoPoint point, LocationProvider provider) {
    LocationFix fix = provider.getLastFix();
    GeoPoint fixPoint = fix.getPoint();

    // An update is considered only when the provider's last fix differs from the point passed in.
    if (!fixPoint.equals(point)) {
      // Only update once we moved far enough compared to the last distance.
      synchronized (this) {
        // Squared movement times 10000 must reach the squared remaining distance, so the move must
        // be at least a hundredth of the distance. Example: 5000 units away, lastDistance is
        // 25,000,000, so a move of 50 (2500 × 10000) is needed.
        if (lastLocation == null ||
            fixPoint.distanceSquared(lastLocation) * 100L * 100L >= lastDistance) {
          updateDistance(fixPoint);
        }
      }
    }
  }

  @Override
  public synchronized void onSourceEvent(int updatePeriod, LocationProvider provider) {
    // Hide the distance.
    setDistanceValue(-1);
  }

  // END OF LocationFixListener METHODS

  public void setTextSize(float sp) {
    // The size is multiplied by density only, so 12 at density 1.5 gives 18. The displayed text is
    // then re-measured, and a re-layout and redraw are posted.
    float density = getContext().getResources().getDisplayMetrics().density;
    synchronized (this) {
      paint.setTextSize(sp * density);
      textWidth = paint.measureText(displayedText);
    }
    post(remeasureRunnable);
    postInvalidate();
  }
}
