package com.google.googlenav.ui.view.dialog;

/**
 * Mutable boolean holder.
 */
class PendingFlag {
  /**
   * Starts false; callers read and set the field directly.
   */
  boolean pending = false;
}
