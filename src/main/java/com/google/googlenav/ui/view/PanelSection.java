/*
 * Section kinds a panel can contain; SectionedPanel keeps them in an EnumSet.
 */
package com.google.googlenav.ui.view;

public enum PanelSection {
  LIST_ITEMS, TITLE, LIST_HEADER, HEADER_BUTTONS, BUTTONS
}
