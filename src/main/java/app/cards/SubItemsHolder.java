/*
 * Plain field holder for a section with header, title, footer, more button and up to five
 * attribute rows.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class SubItemsHolder implements ViewHolder {
  ViewGroup root;

  ViewGroup header;

  ViewGroup container;

  TextView title;

  ViewGroup footer;

  View moreButton;

  TitleHolder section;

  /**
   * Fixed at five slots; the slots start out null.
   */
  AttributeRowHolder[] rows = new AttributeRowHolder[5];
}
