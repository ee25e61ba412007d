package com.google.googlenav.ui.view.android;

import app.layers.CompletionListener;

/**
 * What a dialog shows in its header: the title and icon, and whether it has a layer title bar,
 * with the listener and the layer that bar is set up with.
 */
public interface DialogHeaderInfo {
  String getTitle();

  int getIconResId();

  boolean hasTitleBar();

  CompletionListener getTitleBarData();

  int getLayerId();
}
