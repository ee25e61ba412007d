/*
 * Relative layout that inflates a step-description layout and keeps references to its labels,
 * icon, text lines, background layers and navigation arrows. The layout comes from getLayoutId,
 * which subclasses override, and it is inflated from the constructor. An override must therefore
 * return a constant without touching subclass fields, which are not yet set. Background changes
 * are reported to one optional listener as the bottom drawable id, and arrows that disappear can
 * fade out.
 */
package com.google.android.maps.rideabout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.apps.mapt.R;

public class StepDescriptionView extends RelativeLayout {
  private boolean showDistance = true;
  
  protected View topBackground;
  protected SqueezedLabelView titleLabel;
  protected SqueezedLabelView subtitleLabel;
  protected LinearLayout contentLayout;
  protected ImageView iconView;
  protected TextView primaryText;
  protected TextView secondaryText;
  
  private View bottomBackground;
  private ImageView previousArrow;
  private ImageView nextArrow;
  private View divider;
  private float distanceMeters;
  private int distanceUnits;
  private boolean useLongDistanceStepFormat;
  /**
   * Starts at 0, which the switch treats as the default case. Because setBackgroundType acts only
   * on a change, a first call with 0 neither clears the backgrounds nor notifies the listener.
   */
  private int backgroundType;
  private BackgroundChangeListener backgroundChangeListener;
  
  public StepDescriptionView(Context context) {
    super(context);
    initViews(context);
  }
  
  public StepDescriptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }
  
  public void setDistanceMeters(float distanceMeters) {
    if (this.distanceMeters != distanceMeters) {
      this.distanceMeters = distanceMeters;
    }
  }

  public void setDistanceUnits(int distanceUnits) {
    if (this.distanceUnits != distanceUnits) {
      this.distanceUnits = distanceUnits;
    }
  }

  public void setShowDistance(boolean showDistance) {
    if (this.showDistance != showDistance) {
      this.showDistance = showDistance;
    }
  }

  public void setUseLongDistanceStepFormat(boolean value) {
    if (this.useLongDistanceStepFormat != value) {
      this.useLongDistanceStepFormat = value;
    }
  }
  
  public void setBackgroundType(int backgroundType) {
    // Each branch sets both layers and picks the bottom id reported to the listener. The default
    // branch removes both backgrounds, yet it still reports the same bottom id as type 2.
    if (backgroundType != this.backgroundType) {
      int bottomDrawable = 2130838547;
      this.backgroundType = backgroundType;
      switch (backgroundType) {
        case 1:
          topBackground.setBackgroundResource(2130838590);
          bottomDrawable = 2130838547;
          bottomBackground.setBackgroundResource(bottomDrawable);
          break;

        case 2:
          topBackground.setBackgroundResource(2130838587);
          bottomDrawable = 2130838544;
          bottomBackground.setBackgroundResource(bottomDrawable);
          break;

        default:
          topBackground.setBackgroundDrawable(null);
          bottomDrawable = 2130838544;
          bottomBackground.setBackgroundDrawable(null);
          break;
      }
      // The listener is optional; when none is set, the change is applied without notice.
      if (backgroundChangeListener != null) {
        backgroundChangeListener.onBackgroundChanged(bottomDrawable);
      }
    }
  }
  
  /**
   * Only one listener is held: a new call replaces the previous one, and null stops notifications.
   */
  public void setBackgroundChangeListener(BackgroundChangeListener backgroundChangeListener) {
    this.backgroundChangeListener = backgroundChangeListener;
  }
  
  public void setButtonVisibility(boolean showPreviousButton, boolean showNextButton, 
      boolean animate) {
    // Current visibility is read before any change, so the fade direction below is based on the
    // old state.
    boolean isPreviousVisible = previousArrow.getVisibility() == View.VISIBLE;
    boolean isNextVisible = nextArrow.getVisibility() == View.VISIBLE;
    
    // Do nothing if nothing has changed
    if ((showPreviousButton != isPreviousVisible) || (showNextButton != isNextVisible)) {
      // Hidden arrows become INVISIBLE rather than GONE, so they keep their space and the layout
      // does not shift.
      nextArrow.setVisibility(showNextButton ? View.VISIBLE : View.INVISIBLE);
      previousArrow.setVisibility(showPreviousButton ? View.VISIBLE : View.INVISIBLE);
      
      // Always reset the animation
      nextArrow.clearAnimation();
      previousArrow.clearAnimation();
      
      if (animate) {
        // Previous button appearing or disappearing
        if (isPreviousVisible != showPreviousButton) {
          // The fade runs from the old alpha to the new one. An arrow that appears gets a
          // zero-length animation and shows at once, while one that disappears fades from 1 to 0
          // over 500 ms. Android still draws a non-visible child while it has an animation, so
          // that fade is seen. Example: previous visible, showPreviousButton false and animate
          // true give INVISIBLE plus a 1-to-0 fade.
          Animation ani = new AlphaAnimation(isPreviousVisible ? 1 : 0, 
            showPreviousButton ? 1 : 0);
          ani.setDuration(showPreviousButton ? 0 : 500);
          previousArrow.startAnimation(ani);
        }
  
        // Next button appearing or disappearing
        if (isNextVisible != showNextButton) {
          Animation ani = new AlphaAnimation(isNextVisible ? 1 : 0, showNextButton ? 1 : 0);
          ani.setDuration(showNextButton ? 0 : 500);
          nextArrow.startAnimation(ani);
        }
      }
    }
  }
  
  private void initViews(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    // Inflates with attachToRoot true, so the child views looked up below are found through
    // findViewById on this view.
    inflater.inflate(getLayoutId(), this, true);
        
    titleLabel = (SqueezedLabelView) findViewById(R.id.squeezedLabelTitle);
    subtitleLabel = (SqueezedLabelView) findViewById(R.id.squeezedLabelSubtitle);
    bottomBackground = findViewById(R.id.transitStepDescriptionBackground);
    topBackground = findViewById(R.id.transitStepDescriptionTopBackground);
    contentLayout = (LinearLayout) findViewById(R.id.transitStepDescriptionContainer);
    iconView = (ImageView) findViewById(R.id.transitStepDescriptionIcon);
    previousArrow = (ImageView) findViewById(R.id.previousArrow);
    nextArrow = (ImageView) findViewById(R.id.nextArrow);
    primaryText = (TextView) findViewById(R.id.transitStepDescriptionPrimaryText);
    secondaryText = (TextView) findViewById(R.id.transitStepDescriptionSecondaryText);
    
    divider = findViewById(R.id.divider);
  }
  
  protected int getLayoutId() {
    return R.layout.transit_step_description_view;
  }
  
  /**
   * The top background and divider always change visibility together; GONE also removes them from
   * the layout.
   */
  protected void setExtrasVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    topBackground.setVisibility(visibility);
    divider.setVisibility(visibility);
  }
}
