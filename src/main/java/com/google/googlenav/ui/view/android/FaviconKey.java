package com.google.googlenav.ui.view.android;

import util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Favicon cache key built from the host of a result URL.
 */
class FaviconKey extends com.google.googlenav.ui.FontKey {
  /**
   * Same key as for any URL with no parseable host.
   */
  public static FaviconKey empty() {
    return new FaviconKey("");
  }

  // Host part of the given URL, or an empty string if there is none.
  private static String hostOf(String source) {
    if (StringUtil.isEmpty(source)) {
      return "";
    }
    try {
      String host = new URL(source).getHost();
      return StringUtil.isEmpty(host) ? "" : host;
    } catch (MalformedURLException e) {
      return "";
    }
  }

  /**
   * Only the host is kept, so two pages on one site map to the same favicon request.
   */
  public FaviconKey(String url) {
    super("http://s2.googleusercontent.com/s2/favicons?domain=" + hostOf(url), 16);
  }
}
