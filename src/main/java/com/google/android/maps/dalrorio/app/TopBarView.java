/*
 * Hosts four alternative views in one frame (a step description, a route selector, destination
 * buttons and a title) and tracks which one is current, so switchView can animate the old one out
 * and the new one in. The public show methods configure the target view from a
 * NavigationController or from trip data, set clickability, then call switchView. Two outside
 * labels, attached through setConnectedViews, carry a step hint and a keep-left or keep-right
 * route hint. Paired flags make their show and hide calls repeat-safe, and each switch away from
 * the step view hides both hints.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import directions2.DirectionsStep;
import directions2.StepIconFactory;
import directions2.Trip;

/**
 * Bar that shows either a step, the route overview, the destination
 * buttons or a title.
 */
public class TopBarView extends FrameLayout {

  /**
   * View that describes a step.
   */
  private StepDescriptionView stepView;

  /**
   * View that shows the routes in overview mode.
   */
  private RouteSelectorView routeSelector;

  /**
   * View that shows a text label.
   */
  private TextView title;

  /**
   * View that contains the destination buttons.
   */
  private ViewGroup destinationButtons;

  /**
   * Left button of the destination buttons.
   */
  private Button leftButton;

  /**
   * Confirm button of the destination buttons.
   */
  private Button confirmButton;

  /**
   * Button that resets the destination.
   */
  private Button clearButton;
  
  /**
   * View that is currently showing.
   */
  private View currentView;
  
  /**
   * The labels that are used as hint text.
   */
  private TextView primaryText;
  /**
   * Label for the keep-left or keep-right route hint; primaryText holds the step hint.
   */
  private TextView secondaryText;
  
  /**
   * True if the hint text is visible.
   */
  private boolean stepHintShown;
  /**
   * True while the route hint in secondaryText is shown, so repeated show or hide calls do not
   * restart its animation.
   */
  private boolean routeHintShown;

  public TopBarView(Context context) {
    super(context);
    initViews(context);
  }

  public TopBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }
  
  private void initViews(Context context) {
    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.top_bar_view, this, true);
    
    stepView = (StepDescriptionView)findViewById(R.id.step_description);
    stepView.setBackgroundType(StepDescriptionView.BACKGROUND_FADED);
    
    routeSelector = (RouteSelectorView)findViewById(R.id.route_selector);
    title = (TextView)findViewById(R.id.title);
    destinationButtons = (ViewGroup)findViewById(R.id.buttons);
    leftButton = (Button)findViewById(R.id.left_button);
    confirmButton = (Button)findViewById(R.id.confirm);
    clearButton = (Button)findViewById(R.id.reset_button);
    initClearButton();
    
    // No switch happens at construction, so the title counts as current until the first switchView
    // call, which then hides it and shows the named view.
    currentView = title;
  }
  
  /**
   * Must be called before any showStep with hints enabled, because showStepHint, showRouteHint and
   * setStepText use these labels directly; the hide methods touch them only after a show has set
   * their flag.
   */
  public void setConnectedViews(TextView primary, TextView secondary) {
    primaryText = primary;
    primaryText.setDrawingCacheEnabled(true);
    secondaryText = secondary;
    secondaryText.setDrawingCacheEnabled(true);
  }
  
  private void showStepHint() {
    if (!stepHintShown) {
      ViewUtils.showView(primaryText, 2131034121);
      stepHintShown = true;
    }
  }
  
  public void hideStepHint() {
    if (stepHintShown) {
      ViewUtils.hideView(primaryText, R.anim.status_fade_out);
      stepHintShown = false;
    }
  }
  
  private void showRouteHint() {
    if (!routeHintShown) {
      ViewUtils.showView(secondaryText, 2131034121);
      routeHintShown = true;
    }
  }
  
  private void hideRouteHint() {
    if (routeHintShown) {
      ViewUtils.hideView(secondaryText, R.anim.status_fade_out);
      routeHintShown = false;
    }
  }
  
  /**
   * Switches the top bar to a given view.
   * @param viewName View to show. Supported views are:<ul>
   *   <li>{@code __step_description} - the step view
   *   <li>{@code __route_overview} - the route overview
   *   <li>{@code __destination_buttons} - the buttons view
   * </ul>
   * Any other value is shown as text in the title.
   */
  private void switchView(CharSequence viewName) {
    View nextView;
    // Names are compared by reference, so only the string literals select a view; an equal string
    // built at runtime falls through to the title branch and is shown as text.
    if (viewName == "__step_description") {
      if (currentView == stepView) {
        return;
      }
      // Hints are left alone here because showStep has already shown or hidden them before
      // switching.
      nextView = stepView;
    } else if (viewName == "__route_overview") {
      if (currentView == routeSelector) {
        return;
      }
      hideStepHint();
      hideRouteHint();
      nextView = routeSelector;
    } else if (viewName == "__destination_buttons") {
      if (currentView == destinationButtons) {
        return;
      }
      hideStepHint();
      hideRouteHint();
      nextView = destinationButtons;
    } else {
      // Staying on the title only updates its text, with no animation; coming from another view
      // first hides the hints and swaps the views.
      if (currentView != title) {
        hideStepHint();
        hideRouteHint();
        ViewUtils.hideView(currentView, R.anim.route_step_detail_dismiss_content);

        currentView = title;
        ViewUtils.showView(currentView, R.anim.route_step_detail_show_content, false);
      }
      
      ViewUtils.setTextIfChanged(title, viewName);
      return;
    }

    // Shared path for the three named views: the old view animates out before currentView moves to
    // the new one, which then animates in.
    ViewUtils.hideView(currentView, R.anim.route_step_detail_dismiss_content);

    currentView = nextView;
    ViewUtils.showView(currentView, R.anim.route_step_detail_show_content, false);
  }
  
  public View getNextArrow() {
    return stepView.getNextArrow();
  }
  
  public View getPrevArrow() {
    return stepView.getPrevArrow();
  }
  
  public RouteSelectorView getRouteSelector() {
    return routeSelector;
  }
  
  public Button getLeftButton() {
    return leftButton;
  }
  
  public Button getConfirmButton() {
    return confirmButton;
  }
  
  public Button getClearButton() {
    return clearButton;
  }
  
  public void setConfirmEnabled(boolean enabled) {
    confirmButton.setEnabled(enabled);
  }
  
  public void showStep(NavigationController controller,
                       DirectionsStep step,
                       boolean showLongDistance,
                       boolean updateHints) {
    StepDescriptionView descView = stepView;
    // setStep redraws only when the step object changes; the setters that follow then adjust
    // background, distance and format, each redrawing only on a changed value.
    descView.setStep(step);
    setClickable(true);

    // The distance is only shown for the current step once the location is ready.
    if (controller.getRouteState() == step) {
      if (controller.isLocationReady()) {
        descView.setBackgroundType(StepDescriptionView.BACKGROUND_SOLID);
        descView.setShowDistance(true);
        // Distance comes from getStepCount and units from the current trip's getTransferCount.
        descView.setDistanceMeters(controller.getStepCount());
        descView.setDistanceUnits(controller.getCurrentStep().getTransferCount());
      } else {
        descView.setBackgroundType(StepDescriptionView.BACKGROUND_FADED);
        descView.setShowDistance(false);
      }
      descView.setUseLongDistanceStepFormat(showLongDistance);
      
      // Hints are refreshed only in the short format; the long distance format hides both.
      if (updateHints && !showLongDistance) {
        updateHints(controller);
      } else {
        hideStepHint();
        hideRouteHint();
      }
    } else {
      // A step other than the identical route-state step is always faded, without distance and in
      // the short format.
      descView.setBackgroundType(StepDescriptionView.BACKGROUND_FADED);
      descView.setShowDistance(false);
      descView.setUseLongDistanceStepFormat(false);
      hideStepHint();
      hideRouteHint();
    }
    
    switchView("__step_description");
  }
  
  public void showRouteOverview(NavigationController controller) {
    int index = 0;
    setClickable(false);
    // The overview lists only the current trip, as both the selection and the sole route.
    routeSelector.setRoutes(controller.getCurrentStep(),
        new Trip[] { controller.getCurrentStep() });
    // The selection index stays 0 when there is no route state.
    if (controller.getRouteState() != null) {
      index = controller.getRouteState().getIndex();
    }
    
    // If either count is negative, for example a segment count of -1, the selection uses the
    // trip's total length and start time index instead of the two counts.
    if (controller.getSegmentCount() < 0 || controller.getLegCount() < 0) {
      routeSelector.updateSelection(index,
          controller.getCurrentStep().getTotalLength(),
          controller.getCurrentStep().getStartTimeIndex());
    } else {
      routeSelector.updateSelection(index, controller.getSegmentCount(),
          controller.getLegCount());
    }
    
    switchView("__route_overview");
  }
  
  /**
   * Unlike showRouteOverview, this lists every given route and does not call updateSelection.
   */
  public void showRoutes(Trip current, Trip[] routes) {
    setClickable(false);
    routeSelector.setRoutes(current, routes);
    switchView("__route_overview");
  }
  
  /**
   * viewName must be one of the literal view names, or any other text to show in the title.
   */
  public void switchViewClickable(String viewName, boolean clickable) {
    setClickable(clickable);
    switchView(viewName);
  }
  
  public void showDestinationButtons(boolean canConfirm) {
    setClickable(false);
    switchView("__destination_buttons");
    // Only the left button follows canConfirm; the confirm button is set separately through
    // setConfirmEnabled.
    leftButton.setEnabled(canConfirm);
  }
  
  public boolean isStepShowing() {
    // The step view also counts as not showing when its content view is gone, which
    // StepDescriptionView does in the long distance format.
    return currentView == stepView && stepView.isContentVisible();
  }
  
  public void setButtonVisibility(boolean showNext, boolean showPrevious, boolean animate) {
    stepView.setButtonVisibility(showNext, showPrevious, animate);
  }
  
  private void setStepText(DirectionsStep step) {
    // The instruction is formatted with a literal placeholder so that its position can be found
    // and covered by the icon span.
    String replacementText = getContext().getString(R.string.intermediate_step_instruction, "<image>");
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(replacementText);
    
    int start = replacementText.indexOf("<image>");
    Drawable drawable = StepIconFactory.getIcon(getContext(), step);
      
    // Without an icon the placeholder text stays visible as written; with one, the span covers its
    // seven characters at the main bubble text size.
    if (drawable != null) {
      float size = getContext().getResources().getDimension(R.dimen.mainbubble_primary_textsize);
      builder.setSpan(new LineHeightImageSpan(drawable, size, size),
          start, start + "<image>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    ViewUtils.setTextIfChanged(primaryText, builder);
  }
  
  private boolean setSecondaryStatus(int side) {
    // Side 1 shows keep left and side 2 keep right; any other side returns false and leaves the
    // text unchanged, so the caller hides the route hint.
    if (side == 1 || side == 2) {
      if (side == 1) {
        ViewUtils.setTextIfChanged(secondaryText, getContext().getString(R.string.keep_left));
      } else {
        ViewUtils.setTextIfChanged(secondaryText, getContext().getString(R.string.keep_right));
      }
      return true;
    }
    return false;
  }

  private void updateHints(NavigationController controller) {
    DirectionsStep step = controller.getRouteState();
    DirectionsStep prev;
    if (step != null) {
      prev = step.getPrevious();
    } else {
      prev = null;
    }
    
    // Steps of type 16 use only the route hint, and every other case uses only the step hint, so
    // this method never shows both at once.
    if (step != null && step.getType() == 16) {
      hideStepHint();
      boolean showStatus = setSecondaryStatus(step.getSide());
      if (showStatus) {
        showRouteHint();
      } else {
        hideRouteHint();
      }
    } else {
      hideRouteHint();
      // The step hint describes the previous step and also needs getStepCount at most 4900; for
      // example 5000 hides it.
      if (isStepHintEligible(getContext(), prev) && controller.getStepCount() <= 4900) {
        setStepText(prev);
        showStepHint();
      } else {
        hideStepHint();
      }
    }
  }
  
  /**
   * A null step is never eligible; otherwise it passes if getY is at most 60 or getX is at most
   * 500 (Y 80 with X 300 passes), its type is not 17, and StepIconFactory allows it.
   */
  static boolean isStepHintEligible(Context context, DirectionsStep step) {
    return step != null && (step.getY() <= 60 || step.getX() <= 500) &&
        step.getType() != 17 && StepIconFactory.isHintEligible(step);
  }
  
  /**
   * Replaces the {@code %1$s} token in the reset button title with a close icon, and
   * applies the result to the reset button.
   */
  private void initClearButton() {
    String text = getContext().getString(R.string.reset_button_title);
    String replacement = getContext().getString(R.string.reset_button_replacement);
    
    // The %2$s substitution runs first so that the %1$s position is measured in the final text.
    text = text.replace("%2$s", replacement);
    // The title resource must contain %1$s; the span then replaces those four characters with the
    // close icon.
    int position = text.indexOf("%1$s");
    SpannableString styledText = new SpannableString(text);
    styledText.setSpan(new LineHeightImageSpan(
        getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel), 1.3f),
        position, position + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    clearButton.setText(styledText);
  }
}
