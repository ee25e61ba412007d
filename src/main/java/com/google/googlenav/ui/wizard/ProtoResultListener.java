package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Receives the place that a place request picked, or its cancellation.
 */
interface ProtoResultListener {

  void onResult(ProtoBuf request, ProtoBuf result);

  void onCancel();
}
