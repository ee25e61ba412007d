/*
 * Holds the views an ActionButtonsItem binds: four parallel slots of title, subtitle and button
 * container, plus badge, summary, click target, action text and two hint views.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

/**
 * Holder for an {@link ActionButtonsItem}.
 */
class ActionButtonsHolder implements ViewHolder {
  TextView[] titleViews = new TextView[4];
  TextView[] subtitleViews = new TextView[4];
  View[] buttonViews = new View[4];
  TextView badgeView;
  View contextView;
  TextView summaryView;
  TextView actionTextView;
  View narrowHint;
  View wideHint;
}
