/*
 * Holds the data for one list item. RowBuilder fills in defaults and calls the long constructor,
 * the copy constructor passes every field of an existing Row back into it, and view code reads the
 * public fields directly. route, label and highlighted are the only non-final fields, so they can
 * change after construction. toString flattens the header, items, sub-items and children into one
 * space-separated plain-text string.
 */
package com.google.googlenav.ui;

import app.cards.CardItem;
import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.ItemHandler;
import com.google.googlenav.ui.view.ItemSelectionListener;
import geo.GeoPoint;

import java.util.List;

/**
 * A single data item for a view: texts, icons, layout values and client
 * data. Instances are made with {@link RowBuilder}.
 */
public class Row extends BaseItem {

  /**
   * Identity markers: each is a distinct Object compared by reference, so no two are equal and
   * none carries data.
   */
  public static final Object SINGLE_LINE_BATCH_SELECT = new Object();
  public static final Object TITLE_BODY = new Object();
  public static final Object CAPTION_TITLE_BODY = new Object();
  public static final Object HEADER_WITH_BUTTONS = new Object();
  public static final Object BATCH_SELECT = new Object();
  public static final Object NO_CONTROL = new Object();
  public static final Object HIGHLIGHT_KEY = new Object();

  /**
   * The lock icon at the end of a place's card (app/layer/FeatureActionBuilder).
   */
  public static final IconGlyph LOCK_ICON =
      IconGlyph.fromGlyph(new DrawableGlyph(R.drawable.lock_icon));

  /**
   * RowBuilder always passes a non-null list here, but the constructor itself accepts null, and
   * toString and isEditable check for it.
   */
  public final List<StyledString> items;
  public final List<StyledString> subItems;
  /**
   * Both index and count default to -1 when built through RowBuilder.
   */
  public final int index;
  public final int count;
  public final IconGlyph leadingIcon;
  public final IconGlyph trailingIcon;
  public final IconGlyph topIcon;
  public final IconGlyph bottomIcon;
  public final int weight;
  /**
   * Receives RowBuilder's layout value, which is always 0 to 56, while style receives the
   * builder's mode.
   */
  public final int height;
  public final String title;
  public final int style;
  public final int rowWeight;
  public final boolean enabled;
  public final StyledString headerText;
  public final StyledString footerText;
  public final ItemSelectionListener controller;
  public final ItemHandler viewState;
  public final Object tag;
  public final boolean expanded;
  public final boolean selectable;
  public GeoPoint route;
  public final int priority;
  public String label;
  public final ItemSource itemSource;
    
  protected Row(List<StyledString> items, List<StyledString> subItems, int index, int count,
      IconGlyph leadingIcon, IconGlyph trailingIcon, IconGlyph topIcon, IconGlyph bottomIcon, int weight, 
      int height, String title, int style, int topOffset, int bottomOffset, int rightOffset, int leftOffset,
      int itemStyle, int rowWeight, boolean enabled, StyledString headerText, StyledString footerText,
      ItemSelectionListener controller, ItemHandler viewState, Object tag,
      boolean expanded, boolean selectable, GeoPoint route, int priority, String label, Object key,
      Row[] children, EmptyMarker2 menu, ItemSource itemSource, boolean highlighted,
      CardItem options) {
    // The offsets and item style are kept by BaseItem; the builder's style value arrives here as
    // itemStyle.
    super(topOffset, bottomOffset, rightOffset, leftOffset, itemStyle);
    this.items = items;
    this.subItems = subItems;
    this.index = index;
    this.count = count;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.weight = weight;
    this.height = height;
    this.title = title;
    this.style = style;
    this.rowWeight = rowWeight;
    this.enabled = enabled;
    this.headerText = headerText;
    this.footerText = footerText;
    this.controller = controller;
    this.viewState = viewState;
    this.tag = tag;
    this.expanded = expanded;
    this.selectable = selectable;
    this.route = route;
    this.priority = priority;
    this.label = label;
    this.key = key;
    this.children = children;
    this.menu = menu;
    this.itemSource = itemSource;
    this.highlighted = highlighted;
    this.options = options;
  }

  /**
   * Shallow copy: the lists, arrays, icons and listeners are shared with the source row by
   * reference.
   */
  protected Row(Row row) {
    this(row.items, row.subItems, row.index, row.count, row.leadingIcon, row.trailingIcon,
        row.topIcon, row.bottomIcon, row.weight, row.height, row.title, row.style, row.getTopOffset(),
        row.getBottomOffset(), row.getRightOffset(), row.getLeftOffset(), row.getItemStyle(), row.rowWeight,
        row.enabled, row.headerText, row.footerText, 
        row.controller, row.viewState, row.tag, row.expanded,
        row.selectable, row.route, row.priority, row.label, row.key, row.children, row.menu, row.itemSource,
        row.highlighted, row.options);
  }
  
  public final Row[] children;
  public final EmptyMarker2 menu;

  @Override
  public String toString() {
    // Example: with header "Bus", items "A" and "B" and one child whose text is "C", the result is
    // "Bus A B C". Each part appends a trailing space, and trim removes the last one.
    StringBuilder sb = new StringBuilder();
    if (headerText != null) {
      sb.append(headerText.plainText).append(" ");
    }
    if (items != null) {
      for (StyledString item : items) {
        sb.append(item.plainText).append(' ');
      }
    }

    if (subItems != null) {
      for (StyledString item : subItems) {
        sb.append(item.plainText).append(' ');
      }
    }
    if (children != null) {
      for (int i = 0; i < children.length; i++) {
        sb.append(children[i].toString() + " ");
      }
    }
    return sb.toString().trim();
  }

  public final Object key;
  public boolean highlighted;

  /**
   * True only when a leading icon exists and is glyph-based; icons made by IconGlyph.fromIcon have
   * a null glyph.
   */
  public boolean hasLeadingGlyph() {
    return (leadingIcon != null && leadingIcon.glyph != null);
  }

  public boolean hasTopGlyph() {
    return (topIcon != null && topIcon.glyph != null);
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  /**
   * A row is edited in place when one of its items is a hint; only the edit field shows hints.
   */
  public boolean isEditable() {
    // Returns at the first HINT item; a null or empty item list yields false.
    if (items != null) {
      for (StyledString item : items) {
        if (item.style == StyleType.HINT) {
          return true;
        }
      }
    }
    return false;
  }
  
  public final CardItem options;

}
