/*
 * Builds a three-field header schema and an envelope that embeds it at tag 2, assigning the header
 * first because the envelope reads it.
 */
package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class SimpleTypes {
  public static final ProtoBufType simpleHeaderType;
  public static final ProtoBufType simpleEnvelopeType;

  static {
	  simpleHeaderType = new ProtoBufType()
      .addElement(292, 1, null)
      .addElement(277, 2, null)
      .addElement(548, 3, null);

	  simpleEnvelopeType = new ProtoBufType()
      .addElement(1060, 1, null)
      .addElement(1051, 2, simpleHeaderType);
  }

}
