package com.google.googlenav.common.io.protocol;

import java.util.HashMap;

/**
 * Declares the fields of one message type. Each element is added as
 * addElement(label | type, tag, data): the high bits of the first argument give the label
 * (0x100 required, 0x200 optional, 0x400 repeated), its low byte the field type (see the
 * constants below), and data is the nested type of a message or group field, or the default
 * value of any other field, or null.
 */
public class ProtoBufType {

  static final int TYPE_DOUBLE = 17;
  static final int TYPE_FLOAT = 18;
  static final int TYPE_INT64 = 19;
  static final int TYPE_UINT64 = 20;
  static final int TYPE_INT32 = 21;
  static final int TYPE_FIXED64 = 22;
  static final int TYPE_FIXED32 = 23;
  static final int TYPE_BOOL = 24;
  static final int TYPE_STRING = 25;
  static final int TYPE_GROUP = 26;
  static final int TYPE_MESSAGE = 27;
  static final int TYPE_BYTES = 28;
  static final int TYPE_UINT32 = 29;
  static final int TYPE_ENUM = 30;
  static final int TYPE_SFIXED32 = 31;
  static final int TYPE_SFIXED64 = 32;
  static final int TYPE_SINT32 = 33;
  static final int TYPE_SINT64 = 34;
  static final int TYPE_DATA = 35;
  static final int TYPE_TEXT = 36;

  static final int LABEL_REPEATED = 0x400;

  private final HashMap<Integer, Integer> codes = new HashMap<Integer, Integer>();

  private final HashMap<Integer, Object> data = new HashMap<Integer, Object>();

  public ProtoBufType addElement(int optionsAndType, int tag, Object data) {
    codes.put(tag, optionsAndType);
    if (data != null) {
      this.data.put(tag, data);
    }
    return this;
  }

  /** The field type of a tag, 0 when the tag is not declared. */
  int getType(int tag) {
    Integer code = codes.get(tag);
    return code == null ? 0 : code & 0xff;
  }

  boolean isRepeated(int tag) {
    Integer code = codes.get(tag);
    return code != null && (code & LABEL_REPEATED) != 0;
  }

  /** The nested type or the default value of a tag, or null. */
  public Object getData(int tag) {
    return data.get(tag);
  }
}
