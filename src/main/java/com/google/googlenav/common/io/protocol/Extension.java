package com.google.googlenav.common.io.protocol;

/**
 * An extension of a message: the field number it is sent under and the type of its value.
 */
public class Extension {

  private final int fieldNumber;

  private final ProtoBufType type;

  public Extension(int fieldNumber, ProtoBufType type) {
    this.fieldNumber = fieldNumber;
    this.type = type;
  }
}
