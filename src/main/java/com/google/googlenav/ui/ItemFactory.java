/*
 * Builds Row objects through RowBuilder, either as simple list items or as a panel made of a
 * header row and a body row.
 */
package com.google.googlenav.ui;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.ButtonRow;
import util.StringUtil;

import java.util.Vector;

/**
 * Helper functions to create common items.
 */
public class ItemFactory {

  /**
   * The title becomes the single item in STYLE_20, with layout 0 and the caller's offset as top
   * offset; every other builder default stays.
   */
  public static Row createItem(String title, int offset) {
    return 
        new RowBuilder()
            .setItem(StyledString.ofStyledText(title, StyleType.STYLE_20))
            .setLayout(0)
            .setTopOffset(offset)
            .build();
  }

  /**
   * Create a basic panel.
   */
  public static ButtonRow createPanel(Vector items, String title) {
    // Currently ignoring items
    Row header = null;
    // An empty or null title leaves the header null, so the ButtonRow gets only a body row.
    if (!StringUtil.isEmpty(title)) {
      header =
          new RowBuilder()
              .setItem(StyledString.plain(title, StyleType.STYLE_15))
              .setTopOffset(501)
              .build();
    }
    Row body =
        new RowBuilder()
            .setItem(StyledString.plain(StringResources.getString(107), StyleType.STYLE_15))
            .setTopOffset(502)
            .build();

    return new ButtonRow(header, body, null, null);
  }
}
