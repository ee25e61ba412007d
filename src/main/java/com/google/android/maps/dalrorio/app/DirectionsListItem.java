/*
 * Renders one directions step as a list row. The constructors inflate a fixed layout and cache its
 * child views. The setters re-render only when a value changes. updateViews fills the icon, the
 * title, an optional distance line and a detail block of transitions. Finished cache loads post an
 * invalidation.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import directions2.DirectionsStep;
import directions2.StepIconFactory;
import directions2.TypedText;
import indoor.tiles.ResourceCacheEntry;
import indoor.tiles.CacheEntryListener;

import java.util.List;

/**
 * A list item showing one directions step.
 */
public class DirectionsListItem extends FrameLayout implements CacheEntryListener {
  private DirectionsStep step;
  /**
   * Unit code passed to distanceText; it starts at 0, so setting 0 first causes no redraw.
   */
  private int distanceUnits;
  private ImageView iconView;
  private TextView titleView;
  private TextView timeView;
  private TextView detailView;
  private StepNamer formatter;

  public DirectionsListItem(Context context) {
    super(context);
    this.inflateLayout(context);
  }

  public DirectionsListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.inflateLayout(context);
  }

  public void setStep(DirectionsStep newStep) {
    // Identity check: an equal but distinct step object still triggers a full re-render.
    if (newStep != step) {
      step = newStep;
      updateViews();
    }
  }

  public void setDistanceUnits(int newUnits) {
    if (newUnits != distanceUnits) {
      distanceUnits = newUnits;
      updateViews();
    }
  }

  public void setHighlighted(boolean highlighted) {
    if (highlighted) {
      setBackgroundColor(getContext().getResources().getColor(R.color.aqua_highlight));
    } else {
      setBackgroundDrawable(null);
    }
  }

  private void inflateLayout(Context context) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.directions_list_item, this, true);

    titleView = (TextView) findViewById(R.id.directionTitle);
    timeView = (TextView) findViewById(R.id.directionTime);
    detailView = (TextView) findViewById(R.id.directionDetail);
    iconView = (ImageView) findViewById(R.id.directionIcon);
    formatter = StepNamer.getInstance();
  }

  /**
   * Expects a step to be set, since every branch reads it.
   */
  final void updateViews() {
    iconView.setImageDrawable(StepIconFactory.getIcon(getContext(), step));
    ViewUtils.setTextIfChanged(titleView, formatter.titleFor(step, this));

    // The first step has no previous one, so GONE hides the distance line and frees its space.
    if (step.getPrevious() != null) {
      ViewUtils.setTextIfChanged(timeView,
          formatter.distanceText(step.getPrevious().getX(), distanceUnits));
      timeView.setVisibility(View.VISIBLE);
    } else {
      timeView.setVisibility(View.GONE);
    }

    SpannableStringBuilder text = new SpannableStringBuilder();
    // Newlines go only between entries: transitions A and B give "A\nB".
    for (TypedText transition : (List<TypedText>) step.getTransitions()) {
      if (text.length() > 0) {
        text.append('\n');
      }
      text.append(formatter.textFor(transition));
    }

    if (text.length() > 0) {
      ViewUtils.setTextIfChanged(detailView, text);
      detailView.setVisibility(View.VISIBLE);
    } else {
      detailView.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onEntryLoaded(ResourceCacheEntry entry) {
    // Posting makes the invalidation run on the view's UI thread, whatever thread delivers the
    // callback.
    post(new InvalidateItemRunnable(this));
  }
}
