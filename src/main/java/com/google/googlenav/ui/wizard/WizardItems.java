package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyledStringUtil;
import com.google.googlenav.ui.TextFormatter;

import app.cards.CardItem;
import app.cards.ImageTextItem;
import app.layer.ItemDescriber;
import app.layer.TextInfo;

import directions.DirectionsRoute;
import directions.RouteItem;

import java.util.Vector;

/**
 * Builds the list rows of the route details screen.
 */
public final class WizardItems {

  private WizardItems() {
  }

  /**
   * @param route the route whose item the row shows
   * @param formatter the formatter of the row's text
   * @param index the index of the item in the route
   * @param action the action that a click on the row sends, with index as its argument; -1 for a
   *     row that sends nothing the listener acts on
   * @param view the view type of the row
   * @return the row of the item: its description, then its details, beside the icon of its step
   */
  public static CardItem createItem(DirectionsRoute route, TextFormatter formatter, int index,
      int action, int view) {
    RouteItem item = route.getItem(index);
    TextInfo text = ItemDescriber.buildDescription(route, item, false);
    Vector lines = new Vector();
    if (text.hasText()) {
      StyledStringUtil.appendItem(lines,
          StyledString.plain(text.text, ItemDescriber.primaryStyle(false)));
    }
    if (text.hasSubText()) {
      StyledStringUtil.appendItem(lines,
          StyledString.plain(text.subText, StyleType.SECONDARY_INLINE));
    }
    // ImageTextItem hands view, action and index on to TextItem as its view type, start and end:
    // a click sends start and end to the listener.
    return new ImageTextItem(formatter.format(lines), item.getRouteStep(), view, action, 0,
        index);
  }
}
