package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 *
 * The code names no tags for a place's listings, so the layout is this build's own choice:
 * LISTINGS holds the entries in field 1 and the text that names their source in field 2; an
 * ENTRY holds its text in field 1 and, for an entry that links somewhere, the address in field 2.
 */
public class ListingsProto {
  public static final ProtoBufType LISTINGS = new ProtoBufType();

  public static final ProtoBufType ENTRY = new ProtoBufType();

  static {
    LISTINGS
        .addElement(1051, 1, ENTRY)
        .addElement(548, 2, null);

    ENTRY
        .addElement(548, 1, null)
        .addElement(548, 2, null);
  }
}
