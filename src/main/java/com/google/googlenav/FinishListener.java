package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Told when a request is done: whether it succeeded, and the message that holds the response.
 */
public interface FinishListener {

  void onFinished(boolean status, ProtoBuf result);
}
