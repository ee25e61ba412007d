/*
 * Pairs a type code with a text, read from a proto with field 1 as the type and field 2 as the
 * text.
 */
package directions2;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * An attribute for a step that has some content.
 */
public class TypedText {

  private final int type;

  private final String text;

  public TypedText(int type, String text) {
    this.type = type;
    this.text = text;
  }

  static TypedText fromProto(ProtoBuf proto) {
    int type = proto.getInt(1);
    // Types outside 0..9 are stored as 0, so 12 becomes 0.
    if (type < 0 || type > 9) {
      type = 0;
    }
    String text = proto.getString(2);
    return new TypedText(type, text);
  }

  public int getType() {
    return type;
  }

  public String getText() {
    return text;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("[type:").append(type).append(", text:\"").append(text).append("\"]");
    return result.toString();
  }
}
