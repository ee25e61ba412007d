/*
 * Holds one dimension's key, display name, value and editable flag, built either directly or from
 * a proto whose fields 1 to 4 map to those members in order. Equality and hashing cover all four
 * members and accept null strings.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import util.StringUtil;

/**
 * A named dimension with a value and an editable flag.
 */
public class Dimension {
  public final String key;
  public final String name;
  public final String value;
  public final boolean editable;

  public Dimension(String key, String name, String value, boolean editable) {
    this.key = key;
    this.name = name;
    this.value = value;
    this.editable = editable;
  }

  /**
   * Extracts a {@link Dimension} from the specified proto.
   */
  public static Dimension fromProto(ProtoBuf pb) {
    return new Dimension(pb.getString(1),
        pb.getString(2),
        pb.getString(3),
        ProtoBufUtil.getBool(pb, 4));
  }

  @Override
  public String toString() {
    StringBuilder sb =  new StringBuilder();
    sb.append("dimension: ").append(name).append("=").append(value);
    sb.append(" - ").append("editable: ").append(editable);
    return sb.toString();
  }

  @Override
  public int hashCode() {
    // Summing the per-field hashes keeps the result equal for any two dimensions that equals
    // accepts. A null string adds 0, so key null with name "a" hashes the same as key "a" with
    // name null.
    int hash = hashOf(key);
    hash += hashOf(name);
    hash += hashOf(value);
    hash += editable ? 1 : 0;
    return 37 * hash;
  }

  private int hashOf(String str) {
    return str == null ? 0 : str.hashCode();
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    if (!(that instanceof Dimension)) {
      return false;
    }
    // StringUtil.equal compares the strings below with nulls allowed, and all four members must
    // match, including key, which toString leaves out.
    Dimension thatDim = (Dimension) that;
    // null safe test
    if (!(StringUtil.equal(this.key, thatDim.key))
        || !(StringUtil.equal(this.name, thatDim.name))
        || !(StringUtil.equal(this.value, thatDim.value))
        || !(this.editable == thatDim.editable)) {
      return false;
    }
    return true;
  }
}
