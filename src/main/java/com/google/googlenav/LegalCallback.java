package com.google.googlenav;

/**
 * A document fetch that the user can cancel.
 */
public interface LegalCallback {

  void cancel();
}
