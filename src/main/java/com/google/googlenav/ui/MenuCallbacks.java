package com.google.googlenav.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Handles the Android options menu calls.
 */
public interface MenuCallbacks {
  /**
   * Creates the options menu.
   *
   * @param menu Menu object to manipulate
   * @param inflater Inflater to use to create the menu
   * @return whether event was handled
   */
  public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater);

  /**
   * Prepares the options menu.
   *
   * @param menu Menu object to manipulate
   * @return whether event was handled
   */
  public boolean onPrepareOptionsMenu(Menu menu);

  /**
   * Handles a selected menu item.
   *
   * @param item Menu item that was selected
   * @return whether event was handled
   */
  public boolean onOptionsItemSelected(MenuItem item);
}
