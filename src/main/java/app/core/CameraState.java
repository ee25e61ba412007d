package app.core;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The values of the sub parameter set, field 29 of the client parameters.
 */
public final class CameraState {
  private final int panThreshold;

  CameraState(ProtoBuf pb) {
    panThreshold = pb.getInt(1);
  }

  public int getPanThreshold() {
    return panThreshold;
  }
}
