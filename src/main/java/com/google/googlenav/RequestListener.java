package com.google.googlenav;

/**
 * Told how a data request ended: with a result, with an error, or cancelled.
 */
public interface RequestListener {
  void onResult(DataRequest request, boolean found);

  void onError(DataRequest request);

  void onCancel(DataRequest request);
}
