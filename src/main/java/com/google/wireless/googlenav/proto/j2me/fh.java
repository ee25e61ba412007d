package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The remote cache request (a) and its response (b), which holds one entry per key at tag 1.
 */
public class fh {
  public static final ProtoBufType a = new ProtoBufType();
  public static final ProtoBufType b = new ProtoBufType();

  static {
    a
      .addElement(531, 2, null)
      .addElement(548, 4, null);
    b
      .addElement(1051, 1, null);
  }
}
