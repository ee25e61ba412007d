package com.google.googlenav.ui.friend;

import com.google.googlenav.ui.RendererFactory;

/**
 * Interface for providing profile data
 */
public interface ProfileDataSource {
  /**
   * Reference time for last-seen text, and the source of avatar bitmaps.
   */
  long getNow();
  RendererFactory getRendererFactory();
}
