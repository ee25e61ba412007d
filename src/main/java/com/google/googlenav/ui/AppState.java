package com.google.googlenav.ui;

import android.util.DisplayMetrics;

import com.google.googlenav.common.Config;

import graphics.GlyphSet;

/**
 * The screen that the app draws on, and the icon strips that the map's symbols are drawn from.
 */
public class AppState {
  private static final AppState instance = new AppState();

  /** The character that the next icon strip's first frame is drawn under (private use area). */
  private static char nextCharacter = '\uf000';

  private AppState() {
  }

  public static AppState getInstance() {
    return instance;
  }

  private static DisplayMetrics getMetrics() {
    return Config.getInstance().getContext().getResources().getDisplayMetrics();
  }

  public int getScreenWidth() {
    return getMetrics().widthPixels;
  }

  public int getScreenHeight() {
    return getMetrics().heightPixels;
  }

  /** Whether the screen is of low density, which has icons of its own style. */
  public static boolean isLowDpiVm() {
    return getMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW;
  }

  /**
   * The icon strip of the given drawable: count frames of equal width side by side, each drawn
   * under a character of its own that no other strip uses.
   */
  public static synchronized GlyphSet createItem(int resourceId, int count) {
    char first = nextCharacter;
    nextCharacter += count;
    return new IconStrip(resourceId, count, first);
  }
}
