package com.google.wireless.googlenav.proto.j2me;

import app.proto.core.ProtoTypesCore;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types of the shortcut cards request (places.ShortcutGrid). The code names no field
 * numbers for it beyond those ProtoItem reads from a card, so these are this build's own.
 */
public class ShortcutProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType SORT_OPTION = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();
  /** A card as ProtoItem reads it: type 1, title 2, subtitle 3, places 5, description 7. */
  public static final ProtoBufType CARD = new ProtoBufType();

  static {
    REQUEST
      .addElement(539, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(1051, 4, SORT_OPTION);
    SORT_OPTION
      .addElement(533, 1, null)
      .addElement(533, 2, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(1051, 2, CARD);
    CARD
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(1051, 5, ProtoTypesCore.coreTypeC)
      .addElement(548, 7, null);
  }
}
