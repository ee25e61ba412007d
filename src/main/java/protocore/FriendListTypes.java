package protocore;

import app.proto.core.ProtoTypesCore;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class FriendListTypes {
  public static final ProtoBufType LIST = new ProtoBufType();
  public static final ProtoBufType ENTRY = new ProtoBufType();

  static {
    LIST
      .addElement(1051, 1, null);
    ENTRY
      .addElement(539, 1, ProtoTypesCore.coreTypeAI)
      .addElement(539, 2, null);
  }
}
