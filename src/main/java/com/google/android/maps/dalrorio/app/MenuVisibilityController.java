package com.google.android.maps.dalrorio.app;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Wraps a {@link Menu} object and provides number of simplified methods.
 */
public class MenuVisibilityController {
  private final Menu menu;

  public MenuVisibilityController(Menu menu) {
    this.menu = menu;
  }

  /**
   * Ids not in the menu are ignored instead of throwing.
   */
  public void showItem(int id) {
    MenuItem item = menu.findItem(id);
    if (item != null) {
      item.setVisible(true);
    }
  }

  /**
   * Missing ids are ignored, as in showItem.
   */
  public void hideItem(int id) {
    MenuItem item = menu.findItem(id);
    if (item != null) {
      item.setVisible(false);
    }
  }
}
