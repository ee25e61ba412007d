package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ReviewsSummaryProto {
  public static final ProtoBufType SUMMARY = new ProtoBufType();
}
