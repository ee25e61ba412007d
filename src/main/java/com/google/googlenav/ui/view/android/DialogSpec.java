package com.google.googlenav.ui.view.android;

import app.layers.CompletionListener;

/**
 * A dialog header given by its values.
 */
public class DialogSpec implements DialogHeaderInfo {
  private final boolean hasTitleBar;
  private final int iconResId;
  private final String title;
  private final int layerId;
  private final CompletionListener titleBarData;

  public DialogSpec(boolean hasTitleBar, int iconResId, String title, int layerId,
      CompletionListener titleBarData) {
    this.hasTitleBar = hasTitleBar;
    this.iconResId = iconResId;
    this.title = title;
    this.layerId = layerId;
    this.titleBarData = titleBarData;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public int getIconResId() {
    return iconResId;
  }

  @Override
  public boolean hasTitleBar() {
    return hasTitleBar;
  }

  @Override
  public CompletionListener getTitleBarData() {
    return titleBarData;
  }

  @Override
  public int getLayerId() {
    return layerId;
  }
}
