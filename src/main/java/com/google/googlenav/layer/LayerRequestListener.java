package com.google.googlenav.layer;

import com.google.googlenav.TransitLine;

/**
 * Told of the outcome of a request for a layer item: the item, or an error.
 */
public interface LayerRequestListener {
  /**
   * @param result the item; null when it is not available
   */
  void onResult(String requestId, TransitLine result, boolean complete);

  void onError(String requestId);
}
