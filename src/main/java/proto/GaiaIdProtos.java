package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class GaiaIdProtos {
  public static final ProtoBufType GAIA_IDS = new ProtoBufType();

  static {
    GAIA_IDS
      .addElement(1043, 1, null);
  }
}
