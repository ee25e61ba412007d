/*
 * Footer that shows the current ride step as a right-aligned instruction, built from formatted
 * string resources, plus a duration line. update fills both texts from a step and always shows the
 * container. hide clears the texts through update and then hides the container. showEmpty hides
 * the container and puts a centered placeholder text in the instruction label.
 */
package com.google.android.maps.rideabout.view;

import com.google.android.apps.mapt.R;
import transit.route.TimedSegment;
import transit.DurationFormatter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.rideabout.app.RideStep;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.rideabout.RouteTextFormatter;

public class TransitNavigationFooterView extends FrameLayout implements
    FooterView {
  
  private LinearLayout container;
  private TextView extraText;
  private SqueezedLabelView instructionLabel;
  private RouteTextFormatter textFormatter;
  
  public TransitNavigationFooterView(Context context) {
    super(context);
    initViews(context);
  }
  
  public TransitNavigationFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }
  
  public TransitNavigationFooterView(Context context, AttributeSet attrs, 
      int defaultStyle) {
    super(context, attrs, defaultStyle);
    initViews(context);
  }
  
  private void initViews(Context context) {
    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.transit_navigation_footer_view, this, true);
    container = (LinearLayout) findViewById(R.id.TransitLayerFooter);
    container.setClickable(false);
    extraText = (TextView) findViewById(R.id.transitFooterExtra);
    instructionLabel = (SqueezedLabelView) findViewById(R.id.transitFooterInstruction);
    // The two numeric ids are passed to the formatter unchanged; the description view builds its
    // formatter with the same pair.
    textFormatter = new RouteTextFormatter(context, 2131689701, 2131689702);
  }
  
  @Override
  public void hide() {
    // A null step leaves the duration and instruction texts empty; it shows the container, so the
    // container is hidden after it.
    update((RideStep) null);
    container.setVisibility(View.GONE);
  }

  @Override
  public void showEmpty() {
    // The instruction label is changed after the container is hidden; a later update resets its
    // gravity to right-aligned.
    container.setVisibility(View.GONE);
    instructionLabel.setGravity(Gravity.CENTER);
    instructionLabel.setText(StringResources.getString(1245));
  }
  
  
  @Override
  public void update(RideStep step) {
    // Both texts start empty, so a null step, a step type outside the cases below, or a zero
    // duration leaves the matching text blank.
    CharSequence infoMarkup = "";
    CharSequence durationText = "";
    String descriptionMarkup;
    if (step != null) {
      switch (step.getStepType()) {
        case WALK:
        case BOARD:
        case DESTINATION:
        case TRANSFER_TO_LINE_NAME:
        case GET_OFF:
          descriptionMarkup = StringResources.getString(1185);
          infoMarkup = textFormatter.formatMarkup(descriptionMarkup,
              textFormatter.secondaryText(step.getSegment().getLabel()));
          break;
        case STAY:
        // These step types require a TimedSegment; any other segment class makes the cast throw
        // ClassCastException.
        case GET_OFF_AT_NEXT_STATION:
          descriptionMarkup = StringResources.getString(1237);
          infoMarkup = textFormatter.formatMarkup(descriptionMarkup,
              textFormatter.secondaryText(((TimedSegment)step.getSegment()).getLineName()));
          break;
      }
      if (step.getDuration() != 0) {
        durationText = DurationFormatter.format(getContext(),
            step.getDuration());
      }
    }
    container.setVisibility(View.VISIBLE);
    extraText.setText(durationText);
    // Gravity is reset on each update, undoing the centered alignment set by showEmpty.
    instructionLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    instructionLabel.setText(infoMarkup);
  }

}
