package com.google.googlenav.actionbar;

import android.view.MenuItem;

/**
 * Handles the search item of the action bar being expanded or collapsed.
 */
class Labelable implements MenuItem.OnActionExpandListener {
  private final ActionBarControllerSdk14 controller;

  Labelable(ActionBarControllerSdk14 controller) {
    this.controller = controller;
  }

  /**
   * Puts the last query back into the opened search view and gives it focus, as a click on the
   * view does.
   */
  @Override
  public boolean onMenuItemActionExpand(MenuItem item) {
    controller.onClick(item.getActionView());
    return true;
  }

  @Override
  public boolean onMenuItemActionCollapse(MenuItem item) {
    return true;
  }
}
