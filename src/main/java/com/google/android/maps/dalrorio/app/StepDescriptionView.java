package com.google.android.maps.dalrorio.app;

import com.google.android.maps.rideabout.view.SqueezedLabelView;
import android.content.Context;
import android.text.Spannable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import directions2.DirectionsStep;
import directions2.StepIconFactory;
import indoor.tiles.ResourceCacheEntry;
import indoor.tiles.CacheEntryListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * View that describes a single step. The primary label is shown on the
 * upper axis, and the secondary label on the lower axis.
 */
public class StepDescriptionView extends RelativeLayout
                                 implements CacheEntryListener {
 
  /**
   * Values accepted by setBackgroundType. Any other value clears the content, top and bottom
   * backgrounds.
   */
  public static final int BACKGROUND_SOLID = 1;
  public static final int BACKGROUND_FADED = 2;
  
  /**
   * Current directions step. May be null.
   */
  private DirectionsStep step;
  
  /**
   * Step that was rendered last. May be null.
   */
  private DirectionsStep lastStep;
  
  /**
   * Current distance to maneuver
   */
  private float distanceMeters;
  
  /**
   * Current set of units
   */
  private int distanceUnits;
  
  /**
   * Current background
   */
  private int backgroundType;
  
  /**
   * True to enable the distance label for the current step.
   */
  private boolean showDistance = true;
  
  /**
   * True to draw steps using the long distance format.
   */
  private boolean useLongDistanceFormat;
  
  /**
   * Background drawn over the entire view
   */
  private View topBackground;
  
  /**
   * Background drawn behind the bottom label. Falls back to the top background.
   */
  private View bottomBackground;
  
  /**
   * Background for the content area of the view
   */
  private View contentView;
  
  /**
   * Holds the labels and distance label
   */
  private LinearLayout contentLayout;
  
  /**
   * Label in the top axis
   */
  protected SqueezedLabelView primaryLabel;
  
  /**
   * Label in the lower axis
   */
  protected SqueezedLabelView secondaryLabel;
  
  /**
   * Icon of the step.
   */
  protected ImageView icon;
  
  /**
   * Button to move to the next step.
   */
  private ImageView nextArrow;
  
  /**
   * Button to move to the previous step.
   */
  private ImageView prevArrow;
  
  /**
   * Label that presents the distance remaining.
   */
  protected TextView distanceLabel;
  
  /**
   * Divider shown together with the content view.
   */
  private View divider;
  
  /**
   * Formatter for converting DirectionsSteps into text
   */
  private StepNamer formatter;
  
  /**
   * Both constructors inflate and bind the child views, so every view field is set before any
   * setter can run.
   */
  public StepDescriptionView(Context context) {
    super(context);
    initViews(context);
  }
  
  public StepDescriptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }
  
  public View getPrevArrow() {
    return prevArrow;
  }
  
  public View getNextArrow() {
    return nextArrow;
  }
  
  public boolean isContentVisible() {
    return contentView.getVisibility() == VISIBLE;
  }

  /**
   * Updates the step shown.
   * @param step the new step. May be null.
   */
  public void setStep(DirectionsStep step) {
    // Identity check: passing the same step object again does not re-render, while a different but
    // equal object does.
    if (step != this.step) {
      this.step = step;
      // false rebuilds the labels as well as the distance, because the step itself changed.
      updateContent(false);
    }
  }
  
  /**
   * Sets the current distance remaining. If this is called multiple times
   * with the same value, it will only update the view the first time.
   * @param meters Current distance remaining
   */     
  public void setDistanceMeters(float meters) {
    // Plain float comparison, so a NaN distance never equals the stored one and re-renders on
    // every call.
    if (meters != this.distanceMeters) {
      this.distanceMeters = meters;

      // true refreshes only distance-dependent text; the labels are kept because the step is
      // unchanged.
      updateContent(true);
    }
  }
  
  /**
   * Sets the current distance units
   * @param units Current distance units
   */
  public void setDistanceUnits(int units) {
    if (units != this.distanceUnits) {
      this.distanceUnits = units;

      updateContent(true);
    }
  }
  
  public void setShowDistance(boolean showDistance) {
    if (showDistance != this.showDistance) {
      this.showDistance = showDistance;
      updateContent(true);
    }
  }
  
  public void setUseLongDistanceStepFormat(boolean useLongDistanceFormat) {
    if (useLongDistanceFormat != this.useLongDistanceFormat) {
      this.useLongDistanceFormat = useLongDistanceFormat;
      // false because switching format changes which labels are laid out.
      updateContent(false);
    }
  }
  
  public void setBackgroundType(int backgroundType) {
    // The field starts at 0, which matches neither constant, so an initial call with 0 returns
    // here and leaves the layout's backgrounds in place.
    if (backgroundType == this.backgroundType) {
      return;
    }
    this.backgroundType = backgroundType;
    switch (backgroundType) {
      case BACKGROUND_SOLID:
        contentView.setBackgroundResource(R.drawable.route_detail_bg_solid);
        topBackground.setBackgroundResource(R.drawable.route_detail_top_solid);
        // Without a separate bottom background, both fields hold the same view, and clearing it
        // would erase the top drawable set just above.
        if (topBackground != bottomBackground) {
          bottomBackground.setBackgroundDrawable(null);
        }
        break;
        
      case BACKGROUND_FADED:
        contentView.setBackgroundResource(R.drawable.route_detail_bg_faded);
        topBackground.setBackgroundResource(R.drawable.route_detail_top_faded);
        if (topBackground != bottomBackground) {
          bottomBackground.setBackgroundDrawable(null);
        }
        break;  
      default:
        contentView.setBackgroundDrawable(null);
        topBackground.setBackgroundDrawable(null);
        bottomBackground.setBackgroundDrawable(null);
        break;
    }
  }

  /**
   * Animates the view out when it is visible.
   */
  public void hide() {
    // Clearing first stops a running show or hide animation from finishing over the new one.
    contentView.clearAnimation();
    contentLayout.clearAnimation();
    if (getVisibility() == VISIBLE) {
      // In long distance format the content view is already GONE (see setDividerVisible), so only
      // the content layout is animated.
      if (!useLongDistanceFormat) {
        contentView.startAnimation(
            AnimationUtils.loadAnimation(getContext(), R.anim.route_step_detail_dismiss_background));
      }
      
      Animation contentAnimation = AnimationUtils.loadAnimation(
          getContext(), R.anim.route_step_detail_dismiss_content);
      // Only the content animation carries a listener; the background animation finishes without
      // one.
      contentAnimation.setAnimationListener(new HideOnAnimationEnd(this));
      contentLayout.startAnimation(contentAnimation);
    }
  }
  
  /**
   * Initiates the animation that makes the view visible.
   */
  public void showAnimated(int startOffset) {
    contentView.clearAnimation();
    contentLayout.clearAnimation();
    // Only a GONE view is animated in; a view that is INVISIBLE or already VISIBLE is left
    // untouched.
    if (getVisibility() == GONE) {
      setVisibility(VISIBLE);
      if (!useLongDistanceFormat) {
        Animation backgroundAnimation = AnimationUtils.loadAnimation(
            getContext(), R.anim.route_step_detail_show_background);
        // The same start offset is applied to both animations so background and content stay in
        // step.
        backgroundAnimation.setStartOffset(startOffset);
        contentView.startAnimation(backgroundAnimation);
      }
      
      Animation contentAnimation = AnimationUtils.loadAnimation(
          getContext(), R.anim.route_step_detail_show_content);
      contentAnimation.setStartOffset(startOffset);
      contentLayout.startAnimation(contentAnimation);
    }
  }
  
  /**
   * Shows or hides the next/previous buttons, optionally with a fade.
   * 
   * @param next True to show the "next" button
   * @param prev True to show the "previous" button
   * @param animate True to animate the arrow visibility
   */
  public void setButtonVisibility(boolean next, boolean prev, boolean animate) {
    // Anything other than VISIBLE counts as hidden, so INVISIBLE and GONE are treated alike.
    boolean isShowingNext = nextArrow.getVisibility() == VISIBLE;
    boolean isShowingPrev = prevArrow.getVisibility() == VISIBLE;
    if (next == isShowingNext && prev == isShowingPrev) {
      return;
    }
    
    // Hidden arrows stay in the layout and keep occupying their space.
    prevArrow.setVisibility(prev ? VISIBLE : INVISIBLE);
    nextArrow.setVisibility(next ? VISIBLE : INVISIBLE);
    
    // Always clear the animation when changing state
    prevArrow.clearAnimation();
    nextArrow.clearAnimation();
    
    if (animate) {
      if (isShowingNext != next) {
        // Alpha runs between 0 and 1 in the direction of the change. For example, hiding goes from
        // 1.0 to 0.0 over 500 ms.
        AlphaAnimation nextFade = new AlphaAnimation(isShowingNext ? 1.0f : 0.0f, next ? 1.0f : 0.0f);
        
        // The fade-in is instant, only the fade-out takes time.
        nextFade.setDuration(next ? 0 : 500);
        nextArrow.startAnimation(nextFade);
      }
      if (isShowingPrev != prev) {
        AlphaAnimation prevFade = new AlphaAnimation(isShowingPrev ? 1.0f : 0.0f, prev ? 1.0f : 0.0f);
        prevFade.setDuration(prev ? 0 : 500);
        prevArrow.startAnimation(prevFade);
      }
    }
  }
  
  /**
   * Binds views for the labels, backgrounds, icon, arrows, distance label,
   * and divider.
   */
  private void initViews(Context context) {
    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaches the layout to this view, so the findViewById calls below search the inflated
    // children.
    inflater.inflate(getLayoutResId(), this, true);
    
    primaryLabel = (SqueezedLabelView)findViewById(R.id.primary_step_label);
    secondaryLabel = (SqueezedLabelView)findViewById(R.id.secondary_step_label);
    topBackground = findViewById(R.id.top_background);
    contentView = findViewById(R.id.content_view);
    contentLayout = (LinearLayout)findViewById(R.id.content_layout);
    bottomBackground = findViewById(R.id.bottom_background);
    if (bottomBackground == null) {
      // Without a separate bottom background, the top background is used.
      bottomBackground = topBackground;
    }
    icon = (ImageView)findViewById(R.id.step_icon);
    nextArrow = (ImageView)findViewById(R.id.next_arrow);
    prevArrow = (ImageView)findViewById(R.id.prev_arrow);
    distanceLabel = (TextView)findViewById(R.id.distance_label);
    divider = findViewById(R.id.divider);
    formatter = StepNamer.getInstance();
  }

  /**
   * Called from the constructor, so an override must not read its own subclass fields, which are
   * not yet initialized.
   */
  protected int getLayoutResId() {
    return R.layout.step_description_view;
  }
  
  /**
   * contentChanged true means only the distance, units or distance flag changed: labels stay, and
   * only distance-bearing text is rebuilt.
   */
  protected void updateContent(boolean contentChanged) {
    if (step == null) {
      primaryLabel.setVisibility(GONE);
      secondaryLabel.setVisibility(GONE);
      distanceLabel.setVisibility(GONE);
      // Labels are hidden, the icon image is cleared and the icon background is set.
      icon.setImageDrawable(null);
      icon.setBackgroundResource(R.drawable.sp_entry_na);
    } else {
      // The icon is reloaded only when the step object changes, not on distance updates.
      if (step != lastStep) {
        icon.setBackgroundDrawable(null);
        icon.setImageDrawable(StepIconFactory.getIcon(getContext(), step));
      }
      // Long distance format needs a next step with a first detail. Otherwise the standard layout
      // is used.
      if (!useLongDistanceFormat || step.getNext() == null || step.getNext().getFirstDetail() == null) {
        // A negative distance hides the distance label.
        if (showDistance && distanceMeters >= 0) {
          // The cast truncates toward zero, so 152.9 m is formatted as 152.
          Spannable distanceText = formatter.formatDistance((int)distanceMeters, distanceUnits, false);
          ViewUtils.setTextIfChanged(distanceLabel, distanceText);
          distanceLabel.setVisibility(VISIBLE);
        } else {
          distanceLabel.setVisibility(GONE);
        }
        
        if (!contentChanged) {
          updateLabels();
        }
        setDividerVisible(true);
      } else {
        // Long distance format: details of the next step in the upper label,
        // the step with its distance in the lower label.
        if (!contentChanged) {
          primaryLabel.setVisibility(VISIBLE);
          primaryLabel.setDesiredTextSize(
              getContext().getResources().getDimension(R.dimen.maneuver_textsize_horizontal));
          ViewUtils.setTextIfChanged(primaryLabel, formatter.formatDetails(step.getNext(), this));
        }
        secondaryLabel.setVisibility(VISIBLE);
        // The lower label embeds the distance, so it is rebuilt even when only the distance
        // changed.
        ViewUtils.setTextIfChanged(secondaryLabel, formatter.formatStep(step, (int)distanceMeters, distanceUnits, this));
        
        // Alignment is set only on a full rebuild, and only in horizontal layout.
        if (contentLayout.getOrientation() == LinearLayout.HORIZONTAL && !contentChanged) {
          primaryLabel.setGravity(Gravity.LEFT);
          secondaryLabel.setGravity(Gravity.RIGHT);
        }
        setDividerVisible(false);
      }
    }
    // Recorded after rendering, so the icon check above compares against the previously rendered
    // step.
    lastStep = step;
  }

  /**
   * Shows or hides the content view and the divider. Both are hidden
   * when using the long distance format.
   * @param visible True to show the divider or false to hide it.
   */
  protected void setDividerVisible(boolean visible) {
    int visibility = visible ? VISIBLE : GONE;
    contentView.setVisibility(visibility);
    divider.setVisibility(visibility);
  }
  
  /**
   * Applies content to the top and bottom labels.
   */
  private void updateLabels() {
    Collection<CharSequence> firstLabels = new ArrayList<CharSequence>();
    if (step.getMarker() != null) {
      firstLabels.add(step.getMarker().getDisplayText());
    }
    
    // The marker is followed by the primary details.
    firstLabels.addAll(StepNamer.toLabels(step.getPrimaryDetails()));
    Collection<CharSequence> labels = StepNamer.toLabels(step.getSecondaryDetails());
    Collection<CharSequence> otherLabels = StepNamer.toLabels(step.getExtraDetails());
    Collection<CharSequence> lowerLabels;
    // With extra details, the extras go on top, and the lower label gets marker plus primary
    // details, or the secondary details if those are empty. Without extras, the top is marker plus
    // primary and the lower is secondary. If marker plus primary is empty, the secondary details
    // move up and the lower list is empty.
    if (otherLabels.size() > 0) {
      if (firstLabels.size() > 0) {
        lowerLabels = firstLabels;
        firstLabels = otherLabels;
      } else {
        lowerLabels = labels;
        firstLabels = otherLabels;
      }
    } else {
      if (firstLabels.size() > 0) {
        lowerLabels = labels;
      } else {
        // lowerLabels is left as the empty list, so only the upper label is shown below.
        lowerLabels = firstLabels;
        firstLabels = labels;
      }
    }
    
    boolean isHorizontal = contentLayout.getOrientation() == LinearLayout.HORIZONTAL;
    
    // In horizontal layout, allow one line per label. Otherwise, allow two
    // lines when only the upper label is used.
    int maxLines = isHorizontal ? 1 : 2;
    
    // Allotted width per line
    int width = (int)(contentLayout.getWidth() * 1.5f);
    // No labels in any group: the step's styled text alone fills the upper label.
    if (firstLabels.isEmpty()) {
      primaryLabel.setVisibility(VISIBLE);
      secondaryLabel.setVisibility(GONE);
      
      float fontSize = getContext().getResources().getDimension(R.dimen.maneuver_textsize);
      primaryLabel.setDesiredTextSize(fontSize);
      ViewUtils.setTextIfChanged(primaryLabel, step.getStyledText());
      
      if (isHorizontal) {
        primaryLabel.setGravity(Gravity.CENTER);
      }
    } else {
      if (!lowerLabels.isEmpty()) {
        primaryLabel.setVisibility(VISIBLE);
        secondaryLabel.setVisibility(VISIBLE);
        
        float primarySize = getContext().getResources().getDimension(R.dimen.maneuver_textsize);
        // The secondary label keeps whatever size it already requests.
        float secondarySize = secondaryLabel.getDesiredTextSize();
        if (isHorizontal) {
          // Each label gets half the allotted width side by side. For example, a 400 px content
          // layout gives 600 px, and 300 px per label.
          width = width / 2;
          primarySize = getContext().getResources().getDimension(R.dimen.maneuver_textsize_horizontal);
        }
        
        setLabelText(primaryLabel, firstLabels, 1, primarySize, false, false, false, width);
        // follows is true only when the lower block holds the secondary details. The last flag is
        // true when the extras were moved to the top.
        setLabelText(secondaryLabel, lowerLabels, 1, secondarySize, lowerLabels == labels,
                     isHorizontal, firstLabels == otherLabels, width);
        
        if (isHorizontal) {
          primaryLabel.setGravity(Gravity.RIGHT);
          secondaryLabel.setGravity(Gravity.LEFT);
        }
      } else {
        // Only the upper label is used.
        primaryLabel.setVisibility(VISIBLE);
        secondaryLabel.setVisibility(GONE);
        
        // A single label uses the full size, and several labels use the smaller horizontal size.
        float primarySize = getContext().getResources()
            .getDimension(firstLabels.size() == 1 ? R.dimen.maneuver_textsize
                : R.dimen.maneuver_textsize_horizontal);
        // maxLines is 2 only in vertical layout.
        setLabelText(primaryLabel, firstLabels, maxLines, primarySize,
                     firstLabels == labels, false, false, width);
        if (isHorizontal) {
          primaryLabel.setGravity(Gravity.CENTER);
        }
      }
    }
  }
  
  /**
   * Assigns the block of labels to a view.
   * @param view Label view to set the text on
   * @param texts Labels to display
   * @param maxLines The maximum number of lines to allow for these labels.
   * @param fontSize Font size (in pixels) requested for the labels.
   * @param follows True if these labels are the secondary details.
   * @param startsStep True to use the plain step label style.
   * @param disallowPrimaryStyles True if the upper label shows the extra details.
   * @param labelWidth Maximum width for a single line.
   */
  private void setLabelText(SqueezedLabelView view, Collection<CharSequence> texts,
                            int maxLines, float fontSize, boolean follows,
                            boolean startsStep, boolean disallowPrimaryStyles, int labelWidth) {
    // A copy of the view's paint, so measuring at a given size and unit scale does not alter the
    // view itself.
    TextPaint labelPaint = new TextPaint(view.getPaint());
    labelPaint.setTextScaleX(1.0f);
    labelPaint.setTextSize(fontSize);
    
    boolean isPrimaryLabel = false;
    // isPrimaryLabel stays true for type 1 or when disallowPrimaryStyles is set. Otherwise it
    // needs a transit mode and either a previous step with getX above 50 or nonempty primary
    // details.
    if (follows) {
      isPrimaryLabel = true;
      int type = step.getType();
      if (type != 1 && !disallowPrimaryStyles) {
        boolean isDepartureOrArrival =
            step.getPrevious() != null && step.getPrevious().getX() > 50;
        isPrimaryLabel = DirectionsStep.isTransitMode(type) &&
            (isDepartureOrArrival || !step.getPrimaryDetails().isEmpty());
      }
    }
    
    // Assign a different style to the label depending on its line
    int style = 0;
    // Checks run in order, so the primary style wins over the other two.
    if (isPrimaryLabel) {
      style = 2131558407;
    } else if (disallowPrimaryStyles) {
      style = 2131558408;
    } else if (startsStep) {
      style = 2131558409;
    }
    
    ViewUtils.setTextIfChanged(view, formatter.formatLabels(texts, maxLines,
        labelWidth, labelPaint, style, this));
    view.setDesiredTextSize(fontSize);
  }

  /**
   * Called when the cache entry is ready.
   */
  @Override
  public void onEntryLoaded(ResourceCacheEntry entry) {
    // post runs the task on the UI thread through this view's handler.
    post(new DescriptionHideTask(this));
  } 
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh){ 
    // Only a width change matters, since the label width is derived from the content layout width.
    if (w != oldw) {
      post(new DescriptionDismissTask(this));
    }
  }
}
