/*
 * A type-1 panel holding a list of rows plus an optional owner, labels, title and subtitle rows,
 * extra content, and left, right and footer actions. The constructor copies the supplied items
 * into a new Vector, so later changes to the caller's Vector do not reach this panel. The section
 * queries read the option set inherited from SectionedPanel. The constructors add no sections, so
 * these queries stay false until addSection is called.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.StyledString;

import java.util.Vector;

public class ItemListPanel extends SectionedPanel {

  protected boolean ownsItems;

  public int layoutMode = 2;
  public boolean showHeader = false;
  public boolean showDivider = true;
  public boolean expanded = false;
  public boolean selectable = false;
  public boolean highlighted = false;
  public int scrollOffset = 0;

  public TemplateItem owner;
  public final StyledString[] labels;
  public final Vector items;
  public final Row titleContent;
  public Row subtitleContent;
  public final PlaceDetails extraContent;
  public ButtonRow leftAction;
  public ButtonRow rightAction;
  public ButtonRowPair footerAction;

  public ItemListPanel(int id, String title, TemplateItem owner,
                       StyledString[] labels, Vector items, Row titleContent,
                       Row subtitleContent, PlaceDetails extraContent, ButtonRow leftAction,
                       ButtonRow rightAction, ButtonRowPair footerAction) {
    super(1, id, title);
    this.owner = owner;
    this.labels = labels;
    this.leftAction = leftAction;
    // A null items argument gives an empty list with ownsItems false; any supplied list, even an
    // empty one, sets it true. Example: three items give a new Vector of capacity 3 holding the
    // same three elements in order.
    if(items != null) {
      int itemCount = items.size();
      this.items = new Vector(itemCount);
      for(int i = 0; i<itemCount; i++) {
        this.items.addElement(items.elementAt(i));
      }
      this.ownsItems = true;
    } else {
      this.items = new Vector();
      this.ownsItems = false;
    }
    this.titleContent = titleContent;
    this.subtitleContent = subtitleContent;
    this.extraContent = extraContent;
    this.rightAction = rightAction;
    this.footerAction = footerAction;
  }
  public ItemListPanel(int id, String title, TemplateItem owner, Vector items,
                       ButtonRow leftAction) {
    // In the short form, the labels, title and subtitle rows, extra content, right action and
    // footer action are all null.
    this(id, title, owner, null, items, null, null, null, leftAction, null, null);
  }

  public Row getItem(int index) {
    // Each stored item is cast to Row. An index outside 0 to count minus 1 makes Vector throw
    // ArrayIndexOutOfBoundsException.
    return (Row)this.items.elementAt(index);
  }
  public int getItemCount() {
    return this.items.size();
  }

  public boolean isHeaderOnly() {
    // The panel id alone decides: ids 0 and 11 are header-only, and any other id, such as 1, is
    // not.
    switch(this.id) {
    case 0:
    case 11:
      return true;
    default:
      return false;
    }
  }
  public boolean hasListHeader() {
    return this.options.contains(PanelSection.LIST_HEADER);
  }
  public boolean hasButtons() {
    return this.options.contains(PanelSection.BUTTONS);
  }
  public boolean hasHeaderButtons() {
    return this.options.contains(PanelSection.HEADER_BUTTONS);
  }
}
