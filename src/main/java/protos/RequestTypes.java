package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class RequestTypes {
  public static final ProtoBufType DETAILS = new ProtoBufType();
}
