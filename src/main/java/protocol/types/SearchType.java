/*
 * Builds four nested layouts from the bottom up: a row of nine scalar fields, sections holding
 * rows at tags 6 and 7, groups holding sections at tag 1 and a root holding groups at tag 1. Each
 * initializer uses a constant declared above it, and static fields initialize in textual order, so
 * the declarations must stay in this order.
 */
package protocol.types;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class SearchType {

  public static final ProtoBufType rowType = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(542, 5, null)
      .addElement(533, 6, null)
      .addElement(542, 7, null)
      .addElement(542, 8, null)
      .addElement(533, 9, null);
  
  public static final ProtoBufType sectionType = new ProtoBufType()
      .addElement(542, 1, null)
      .addElement(536, 2, null)
      .addElement(542, 3, null)
      .addElement(539, 6, rowType)
      .addElement(539, 7, rowType);
  
  public static final ProtoBufType groupType = new ProtoBufType()
      .addElement(1051, 1, sectionType);
  
  public static final ProtoBufType rootType = new ProtoBufType()
      .addElement(1051, 1, groupType);

}
