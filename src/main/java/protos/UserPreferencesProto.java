package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class UserPreferencesProto {
  public static final ProtoBufType message = new ProtoBufType();

  static {
    message
      .addElement(536, 5, null)
      .addElement(533, 7, null);
  }
}
