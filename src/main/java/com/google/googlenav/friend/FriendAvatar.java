package com.google.googlenav.friend;

import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;

/**
 * Wraps a friend's display avatar.
 */
public class FriendAvatar extends FontKey {

  /**
   * Constructs a friend avatar with the given URL and specified desired size.
   */
  public FriendAvatar(String url, int desiredSizePx) {
    // Only "http:" is prepended, so the url must begin with "//". The same converted pixel size is
    // used for the sz query and the key size.
    super("http:" + url + "?sz=" + TextFormatter.getInstance().toPixels(desiredSizePx),
        TextFormatter.getInstance().toPixels(desiredSizePx));
  }
}
