package com.google.googlenav;

import com.google.googlenav.ui.FontKey;

/**
 * The photo a place shows in a result list, found by its address.
 */
public class PhotoInfo {
  private final String url;

  public PhotoInfo(String url) {
    this.url = url;
  }

  /** The key under which the media cache keeps the photo, in the size the address gives. */
  public FontKey getKey() {
    return new FontKey(url, 0);
  }
}
