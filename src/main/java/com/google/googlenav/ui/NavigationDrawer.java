package com.google.googlenav.ui;

/**
 * The side menu of the main screen: open or closed. While it is open it owns the action bar's
 * title, so the active layer leaves the title alone.
 */
public class NavigationDrawer {
  private boolean open;

  public void open() {
    open = true;
  }

  public void close() {
    open = false;
  }

  public boolean isOpen() {
    return open;
  }

  public boolean ownsTitle() {
    return open;
  }
}
