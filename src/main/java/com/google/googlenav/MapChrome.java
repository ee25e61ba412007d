package com.google.googlenav;

/**
 * What the map's screen shows around the map that the overlays drawn on it (the logo and the
 * scale bar) must keep clear of. Nothing in this build shows such chrome yet, so each stays off
 * until the code that shows it sets it.
 */
public class MapChrome {
  private static final MapChrome instance = new MapChrome();

  /** A bar 96 pixels high is shown over the map, and both overlays move up by its height. */
  private boolean barShown;
  /** The overlays stay in their own place while the map's container shows. */
  private boolean fixedPosition;
  /** The status bar's clickable strip is over the map, and the scale bar moves by its height. */
  private boolean statusBarShown;

  private MapChrome() {
  }

  public static MapChrome getInstance() {
    return instance;
  }

  public boolean isBarShown() {
    return barShown;
  }

  public boolean isFixedPosition() {
    return fixedPosition;
  }

  public boolean isStatusBarShown() {
    return statusBarShown;
  }
}
