package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ActivityProtoTypes {
  public static final ProtoBufType ACTIVITY = new ProtoBufType();

  static {
    ACTIVITY
      .addElement(539, 9, null);
  }
}
