package com.google.googlenav.wallpaper;

/**
 * The wallpaper that a weather renderer draws into; asked to draw a new frame.
 */
public interface WallpaperListener {

  void requestRedraw();
}
