/*
 * A flat four-field layout: tags 1 and 2 share one type, tags 3 and 4 differ, and nothing is
 * nested.
 */
package protocol.types;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ScoreType {

  public static final ProtoBufType type = new ProtoBufType()
      .addElement(529, 1, null)
      .addElement(529, 2, null)
      .addElement(548, 3, null)
      .addElement(542, 4, null);

}
