/*
 * Callback that receives a view's new width and height after its size changes.
 */
package com.google.googlenav.ui.android;

public interface SizeListener {
  public void onSizeChanged(int width, int height);
}
