package com.google.googlenav.ui;

/**
 * Declares no members, so it has no state or behavior.
 */
class IconCachePlaceholder {
  // This class intentionally left blank.
}
