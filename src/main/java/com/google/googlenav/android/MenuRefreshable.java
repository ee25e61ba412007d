package com.google.googlenav.android;

/**
 * A holder of an options menu that can rebuild it.
 */
public interface MenuRefreshable {

  void refreshMenu();
}
