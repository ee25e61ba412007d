/*
 * Do-nothing menu callbacks that OptionsMenuController starts with; each call leaves the menu
 * untouched and returns true.
 */
package com.google.googlenav.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Default empty implementation for MenuCallbacks interface.
 */
/*package*/ class DefaultMenuCallbacks implements MenuCallbacks {
  final OptionsMenuController controller;
  DefaultMenuCallbacks(OptionsMenuController controller) {
    this.controller = controller;
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return true;
  }
}
