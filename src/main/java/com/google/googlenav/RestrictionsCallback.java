package com.google.googlenav;

import java.io.DataInput;

/**
 * Receives the feature restrictions sent by the server, or learns that they could not be fetched.
 */
public interface RestrictionsCallback {
  void onRestrictionsData(DataInput in);

  /**
   * The restrictions held so far may be out of date.
   */
  void markStale();
}
