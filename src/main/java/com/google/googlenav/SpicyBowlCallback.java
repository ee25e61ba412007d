package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Receives the gplus setting that {@link SpicyBowlFetchTask} fetched, or its failure.
 */
public interface SpicyBowlCallback {
  void onResponse(ProtoBuf response);

  void onFailure();
}
