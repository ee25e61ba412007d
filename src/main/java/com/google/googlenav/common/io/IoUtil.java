package com.google.googlenav.common.io;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;

/**
 * Stream helpers.
 */
public class IoUtil {

  private IoUtil() {
  }

  /** A DataInput that reads the bytes. */
  public static DataInput createDataInput(byte[] data) {
    return new DataInputStream(new ByteArrayInputStream(data));
  }
}
