/*
 * Collects Row fields through chained setters that each return this, and build passes them all to
 * the Row constructor in one call. Every field starts with a default: empty item lists, -1 for
 * index, count, offsets and style, 1 for mode, 0 for layout and weight, and true for enabled. The
 * public fields (tag, expanded, selectable, route, priority, label, key, children, itemSource,
 * highlighted and menu) are set by plain assignment. Rows built one after another from the same
 * builder share its item list and children array.
 */
package com.google.googlenav.ui;

import app.cards.CardItem;
import com.google.common.collect.Lists;
import com.google.googlenav.ui.view.ItemHandler;
import com.google.googlenav.ui.view.ItemSelectionListener;
import geo.GeoPoint;

import java.util.List;

/**
 * Builder for {@link Row}s.
 */
public class RowBuilder {

  private ItemSelectionListener controller;
  private ItemHandler viewState;
  public EmptyMarker2 menu;

  public RowBuilder setController(ItemSelectionListener controller) {	
    this.controller = controller;
    return this;
  }

  private List items = Lists.newArrayList();

  public RowBuilder setItems(StyledString[] items) {
    // A null array resets the items to an empty list instead of storing null, so Row.items is
    // never null from this builder. The array is copied, so later changes to the caller's array do
    // not reach the row.
    if (items == null) {
      this.items = Lists.newArrayList();
    } else {
      this.items = Lists.newArrayList(items);
    }
    return this;
  }

  public RowBuilder setItems(List items) {
    if (items == null) {
      this.items = Lists.newArrayList();
    } else {
      // The cast to Iterable selects Guava's copying overload for the raw list.
      this.items = Lists.newArrayList((Iterable) items);
    }
    return this;
  }
  
  /**
   * Replaces any earlier items with a one-element list; null clears them.
   */
  public RowBuilder setItem(StyledString item) {
    if (item == null) {
      this.items = Lists.newArrayList();
    } else {
      this.items = Lists.newArrayList(new StyledString[]{ item });
    }
    return this;
  }

  private List subItems = Lists.newArrayList();

  private int index = -1;

  public RowBuilder setIndex(int index) {
    this.index = index;
    return this;
  }

  private int count = -1;

  public RowBuilder setCount(int count) {
    this.count = count;
    return this;
  }

  private IconGlyph leadingIcon = null;

  public RowBuilder setLeadingIcon(IconGlyph icon) {
    this.leadingIcon = icon;
    return this;
  }

  private IconGlyph trailingIcon = null;

  public RowBuilder setTrailingIcon(IconGlyph icon) {
    this.trailingIcon = icon;
    return this;
  }

  /**
   * The bottom icon has no setter and keeps its null default.
   */
  public RowBuilder setTopIcon(IconGlyph icon) {
    this.topIcon = icon;
    return this;
  }

  private IconGlyph topIcon = null;

  private IconGlyph bottomIcon = null;

  private int weight = 0;

  public RowBuilder setWeight(int weight) {
    this.weight = weight;
    return this;
  }

  private int layout = 0;

  public RowBuilder setLayout(int newLayout) {
    // Accepts 0 to 56 inclusive. A value such as 57 or -1 throws IllegalArgumentException and
    // leaves the current layout unchanged.
    if ((newLayout < 0) || (newLayout > 56)) {
      throw new IllegalArgumentException("unrecognized newLayout value");
    }
    this.layout = newLayout;
    return this;
  }

  private int rowWeight = 0;

  private String title = null;

  private boolean enabled = true;

  private StyledString headerText = null;

  private StyledString footerText = null;
  
  public Object tag = null;

  /**
   * -1 is the default for all four offsets.
   */
  private int topOffset = -1;

  public RowBuilder setTopOffset(int offset) {
    this.topOffset = offset;
    return this;
  }

  private int bottomOffset = -1;

  public RowBuilder setBottomOffset(int offset) {
    this.bottomOffset = offset;
    return this;
  }

  private int rightOffset = -1;

  public RowBuilder setRightOffset(int offset) {
    this.rightOffset = offset;
    return this;
  }

  private int leftOffset = -1;

  /**
   * Passed to Row as its style field. This is separate from the style field below, which becomes
   * Row's item style.
   */
  private int mode = 1;

  private int style = -1;

  public RowBuilder setStyle(int style) {
    this.style = style;
    return this;
  }

  public boolean expanded = false;

  public boolean selectable = false;

  public GeoPoint route = null;
  public int priority = 0;
  public String label = null;
  public Object key = null;
  public Row[] children = new Row[0];
  public ItemSource itemSource = null;
  public boolean highlighted = false;

  private CardItem options = null;

  public RowBuilder setFooter(StyledString footer) {
    footerText = footer;
    return this;
  }

  /**
   * Set client-defined data associated with the item.
   */
  public RowBuilder setTag(Object tag) {
    this.tag = tag;
    return this;
  }

  /**
   * Sets the mode passed to the row as its style.
   */
  public RowBuilder setMode(int mode) {
    this.mode = mode;
    return this;
  }

  /**
   * Set the key to use for this item.
   */
  public RowBuilder setKey(Object key) {
    this.key = key;
    return this;
  }

  /**
   * Argument order matters: layout goes to Row.height, mode to Row.style, and style to the item
   * style given to BaseItem. Swapping two of these ints still compiles but puts the values in the
   * wrong fields.
   */
  public Row build() {
    return new Row(items,
                        subItems,
                        index,
                        count,
                        leadingIcon,
                        trailingIcon,
                        topIcon,
                        bottomIcon,
                        weight,
                        layout,
                        title,
                        mode,
                        topOffset,
                        bottomOffset,
                        rightOffset,
                        leftOffset,
                        style,
                        rowWeight,
                        enabled, 
                        headerText,
                        footerText,
                        controller,
                        viewState,
                        tag, 
                        expanded,
                        selectable,
                        route,
                        priority,
                        label, key, children, menu, itemSource, highlighted,options); 
  }	

}
