/*
 * A type-0, id-0 panel with null text that carries one place-details item.
 */
package com.google.googlenav.ui.view;

public class ContentPanel extends SectionedPanel {

  public PlaceDetails contentItem;

  protected ContentPanel() {
    super(0, 0, null);
  }

}
