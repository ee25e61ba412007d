package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 *
 * The code names no tags for what a place's label card shows, so the layout is this build's own
 * choice: a LINK (an attribution of the place's data, or the promotion of its owner) holds the
 * name in field 1 and the address in field 2; an ATTRIBUTE row holds its name in field 1, its
 * value in field 2 and the detail shown beside the value in field 3; a CATEGORY holds its type in
 * field 1 (2 is the generic one) and the address of its icon in field 2.
 */
public class PlaceLabelProto {
  public static final ProtoBufType LINK = new ProtoBufType();

  public static final ProtoBufType ATTRIBUTE = new ProtoBufType();

  public static final ProtoBufType CATEGORY = new ProtoBufType();

  static {
    LINK
        .addElement(548, 1, null)
        .addElement(548, 2, null);

    ATTRIBUTE
        .addElement(548, 1, null)
        .addElement(548, 2, null)
        .addElement(548, 3, null);

    CATEGORY
        .addElement(533, 1, null)
        .addElement(548, 2, null);
  }
}
