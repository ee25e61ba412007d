/*
 * Step description panel for transit rides that shows either a status line with a step-type icon
 * or a bar of cancel and accept buttons. setStep, showStartText and showEndText all go through
 * updateView. updateView sets the background type and then, depending on its boolean flag, either
 * shows the buttons or fills in the icon, extras and status text. The attached navigation
 * controller is held in a package-visible field, and the button labels are built once during
 * construction.
 */
package com.google.android.maps.rideabout.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.app.LineHeightImageSpan;
import com.google.android.maps.rideabout.app.RideStep;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.rideabout.RouteTextFormatter;
import com.google.googlenav.ui.view.android.rideabout.SpannedTextBuilder;

public class TransitStepDescriptionView extends StepDescriptionView implements StepDescriptionDisplay {
  private RouteTextFormatter textFormatter;
  private Drawable walkIcon;
  private Drawable boardIcon;
  private Drawable stayIcon;
  private Drawable getOffIcon;
  private TextView statusText;
  private View buttonBar;
  private Button closeButton;
  private Button okButton;
  RideaboutNavigationController listener;
  
  public TransitStepDescriptionView(Context context) {
    super(context);
    initViews(context);
  }
  
  public TransitStepDescriptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }
  
  /**
   * Runs after the parent constructor has inflated the layout, so the lookups below find views
   * from whichever layout getLayoutId returned.
   */
  private void initViews(Context context) {
    setClickable(false);
    textFormatter = new RouteTextFormatter(context, 2131689701, 2131689702);
    Resources resources = context.getResources();
    walkIcon = resources.getDrawable(R.drawable.walking_step);
    boardIcon = resources.getDrawable(R.drawable.board_step);
    stayIcon = resources.getDrawable(R.drawable.stay_step);
    getOffIcon = resources.getDrawable(R.drawable.get_off_step);
    
    statusText = (TextView) findViewById(R.id.transitStepDescriptionStatus);
    buttonBar = findViewById(R.id.transitStepDescriptionButtonBar);
    
    titleLabel.setVisibility(View.GONE);
    subtitleLabel.setVisibility(View.GONE);

    setButtonLabels();
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.transit_step_description_view;
  }

  @Override
  public void setStep(RideStep step, boolean animate) {
    Drawable icon = null;
    CharSequence displayText = null;
    // The step must be non-null, since it is dereferenced before any check.
    String textMarkup = step.getDisplayText(true);
    int backgroundType;
    switch (step.getStepType()) {
      case WALK:
      case TRANSFER_TO_LINE_NAME:
        icon = walkIcon;
        break;
      case BOARD:
        icon = boardIcon;
        break;
      case STAY:
        icon = stayIcon;
        break;
      case GET_OFF:
      case GET_OFF_AT_NEXT_STATION:
        icon = getOffIcon;
        break;
      default:
        //Nothing. Icon defaults to null and will hide the 
        //icon view
        break;
    }
    // Markup is formatted only when an icon was chosen; step types without an icon show the raw
    // markup text and no icon.
    displayText = icon != null
        ? textFormatter.formatMarkup(textMarkup, new SpannedTextBuilder[0]) : textMarkup;
    // A step that is both first and last gets type 1; any other step, including a first step that
    // is not also last, gets type 2.
    backgroundType = (step.isFirstStep() && step.isLastStep()) ? 1 : 2;
    updateView(backgroundType, icon, displayText, animate);
  }

  @Override
  public void setPrimaryText(String text) {
    // Null or empty text hides the line but leaves the old text in the view.
    if (!TextUtils.isEmpty(text)) {
      primaryText.setText(text);
      primaryText.setVisibility(View.VISIBLE);
    } else {
      primaryText.setVisibility(View.GONE);
    }
  }

  @Override
  public void setSecondaryText(String text) {
    if (!TextUtils.isEmpty(text)) {
      secondaryText.setText(text);
      secondaryText.setVisibility(View.VISIBLE);
    } else {
      secondaryText.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void showStartText(boolean animate) {
    updateView(2, null, StringResources.getString(1280), animate);
  }
  
  @Override
  public void showEndText(boolean animate) {
    updateView(2, null, StringResources.getString(1243), animate);
  }
  
  private void updateView(int backgroundType, Drawable icon, CharSequence displayText, 
      boolean animate) {
    setBackgroundType(backgroundType);
    // A true flag shows the action buttons and skips the icon and text updates, so the status text
    // keeps its previous value.
    if (animate) {
      showActions();
    } else {
      hideActions();
      if (icon != null) {
        iconView.setImageDrawable(icon);
        setExtrasVisible(true);
      } else {
        iconView.setImageDrawable(null);
        setExtrasVisible(false);
      }
      // Makes the content visible again after showActions hid it.
      contentLayout.setVisibility(View.VISIBLE);
      statusText.setText(displayText);
    }
  }
  
  @Override
  public void showActions() {
    contentLayout.setVisibility(View.GONE);
    setExtrasVisible(false);
    // Listeners are recreated on each showActions call, replacing any set before.
    setButtonListeners();
    buttonBar.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void clear() {
    // Both go through the setters, so empty strings hide the two lines rather than blanking them.
    setSecondaryText("");
    setPrimaryText("");
  }
  
  private void setButtonListeners() {
    Button closeButton = (Button) findViewById(R.id.navigationButtonCancel);
    closeButton.setOnClickListener(new CloseClickListener(this));
    Button okButton = (Button) findViewById(R.id.navigationButtonAccept);
    okButton.setOnClickListener(new OkClickListener(this));
  }
  
  @Override
  public void hideActions() {
    buttonBar.setVisibility(View.GONE);
  }
  
  private void setButtonLabels() {
    // The format's first character is a placeholder that the image span below covers. For example,
    // the default "x\n%s" with label L gives "x\nL": the icon replaces x, and L sits on the next
    // line. A subclass format must also start with exactly one such character.
    String text = String.format(getTextFormat(),
        StringResources.getString(1206));
    SpannableString spannableString = new SpannableString(text);
    Drawable drawable = getResources().getDrawable(
        android.R.drawable.ic_menu_close_clear_cancel);
    spannableString.setSpan(new LineHeightImageSpan(drawable, 1.3f), 0, 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    closeButton = (Button) findViewById(R.id.navigationButtonCancel);
    closeButton.setText(spannableString);
    okButton = (Button) findViewById(R.id.navigationButtonAccept);
    okButton.setText(StringResources.getString(1186));
  }
  
  /**
   * Called from the constructor through setButtonLabels, so overrides must not read their own
   * fields.
   */
  protected String getTextFormat() {
    return "x\n%s";
  }

  @Override
  public void setListener(RideaboutNavigationController listener) {
    this.listener = listener;
  }

  @Override
  public void clearListener() {
    listener = null;
  }
  
}
