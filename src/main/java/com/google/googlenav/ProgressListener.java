package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Told of an update that a request brought for a stored item, to be queued for saving.
 */
public interface ProgressListener {
  void queueUpdate(String key, ProtoBuf data);
}
