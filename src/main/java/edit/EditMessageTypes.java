package edit;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types of edits kept on the device, with the fields that their callers read and write.
 */
public class EditMessageTypes {
  /** An edit not sent yet: field 1 holds the update itself. */
  public static final ProtoBufType PENDING_EDIT = new ProtoBufType();

  static {
    PENDING_EDIT
      .addElement(539, 1, null);
  }
}
