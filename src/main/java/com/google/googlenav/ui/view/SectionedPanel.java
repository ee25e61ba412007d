/*
 * Base panel with a fixed type and id, editable text, a listener and a selected index, plus a set
 * of sections built with addSection. The section queries and isEmpty all read that set. The
 * dismissed flag starts false and can only be changed from within this package.
 */
package com.google.googlenav.ui.view;

import java.util.EnumSet;

public class SectionedPanel {

  public final int type;
  public final int id;
  public String text;
  public DialogCallback listener;
  boolean dismissed = false;
  public int selectedIndex = 0;

  public SectionedPanel(int type, int id, String text) {
    this.type = type;
    this.id = id;
    this.text = text;
  }

  public boolean isDismissed() {
    return dismissed;
  }

  /**
   * The set starts empty, so isEmpty is true until a section is added; adding the same section
   * twice keeps one copy.
   */
  EnumSet options = EnumSet.noneOf(PanelSection.class);

  public boolean hasTitle() {
    return options.contains(PanelSection.TITLE);
  }
  public boolean hasListItems() {
    return this.options.contains(PanelSection.LIST_ITEMS);
  }
  public boolean isEmpty() {
    return this.options.isEmpty();
  }
  public void clearSections() {
    this.options.clear();
  }

  public void addSection(PanelSection ps){
    // Each case adds exactly the constant it receives, so all five sections are accepted.
    switch(ps) {
    case LIST_ITEMS:
      this.options.add(PanelSection.LIST_ITEMS);
      break;
    case TITLE:
      this.options.add(PanelSection.TITLE);
      break;
    case HEADER_BUTTONS:
      this.options.add(PanelSection.HEADER_BUTTONS);
      break;
    case LIST_HEADER:
      this.options.add(PanelSection.LIST_HEADER);
      break;
    case BUTTONS:
      this.options.add(PanelSection.BUTTONS);
      break;
    }
  }
}
