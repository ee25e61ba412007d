package com.google.googlenav.common.io.protocol;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for ProtoBuf. The getters take a proto that may be null and a tag that may be unset:
 * a null proto or an unset tag gives null for messages and text, the given default, or else
 * the default that the type declares, or 0 or false. Messages travel as a four-byte big-endian
 * size followed by the message bytes.
 */
public class ProtoBufUtil {

  private ProtoBufUtil() {
  }

  public static boolean hasField(ProtoBuf proto, int tag) {
    return proto != null && proto.has(tag);
  }

  /** Whether the proto holds a value or a declared default for the tag. */
  private static boolean readable(ProtoBuf proto, int tag) {
    return proto != null && (proto.has(tag) || proto.hasDefault(tag));
  }

  public static ProtoBuf getProtoBuf(ProtoBuf proto, int tag) {
    return hasField(proto, tag) ? proto.getProtoBuf(tag) : null;
  }

  public static String getString(ProtoBuf proto, int tag) {
    return hasField(proto, tag) ? proto.getString(tag) : null;
  }

  /** The text at the index of a repeated field, or null when the field has no such entry. */
  public static String getRepeatedString(ProtoBuf proto, int tag, int index) {
    return proto != null && index < proto.getCount(tag) ? proto.getString(tag, index) : null;
  }

  public static int getInt(ProtoBuf proto, int tag) {
    return readable(proto, tag) ? proto.getInt(tag) : 0;
  }

  public static int getInt(ProtoBuf proto, int tag, int defaultValue) {
    return hasField(proto, tag) ? proto.getInt(tag) : defaultValue;
  }

  public static long getLong(ProtoBuf proto, int tag) {
    return readable(proto, tag) ? proto.getLong(tag) : 0;
  }

  public static long getLong(ProtoBuf proto, int tag, long defaultValue) {
    return hasField(proto, tag) ? proto.getLong(tag) : defaultValue;
  }

  public static boolean getBool(ProtoBuf proto, int tag) {
    return readable(proto, tag) && proto.getBool(tag);
  }

  public static boolean getBool(ProtoBuf proto, int tag, boolean defaultValue) {
    return hasField(proto, tag) ? proto.getBool(tag) : defaultValue;
  }

  /** Field inner of the message at field outer, read as getInt does, else the default. */
  public static int getNestedInt(ProtoBuf proto, int outer, int inner, int defaultValue) {
    return getInt(getProtoBuf(proto, outer), inner, defaultValue);
  }

  public static long getNestedLong(ProtoBuf proto, int outer, int inner) {
    return getLong(getProtoBuf(proto, outer), inner);
  }

  public static String getNestedString(ProtoBuf proto, int outer, int inner) {
    return getString(getProtoBuf(proto, outer), inner);
  }

  /** Every message of a repeated field; an empty array for a null proto. */
  public static ProtoBuf[] getProtoBufs(ProtoBuf proto, int tag) {
    int count = proto == null ? 0 : proto.getCount(tag);
    ProtoBuf[] result = new ProtoBuf[count];
    for (int i = 0; i < count; i++) {
      result[i] = proto.getProtoBuf(tag, i);
    }
    return result;
  }

  public static List<ProtoBuf> getProtoBufList(ProtoBuf proto, int tag) {
    int count = proto == null ? 0 : proto.getCount(tag);
    List<ProtoBuf> result = new ArrayList<ProtoBuf>(count);
    for (int i = 0; i < count; i++) {
      result.add(proto.getProtoBuf(tag, i));
    }
    return result;
  }

  /** The message at the tag, set to a new empty one of the declared type when unset. */
  public static ProtoBuf getOrCreate(ProtoBuf proto, int tag) {
    if (!proto.has(tag)) {
      proto.setProtoBuf(tag, proto.createGroup(tag));
    }
    return proto.getProtoBuf(tag);
  }

  /** Appends a new empty message of the declared type to the tag and returns it. */
  public static ProtoBuf addChild(ProtoBuf proto, int tag) {
    ProtoBuf child = proto.createGroup(tag);
    proto.addProtoBuf(tag, child);
    return child;
  }

  /** A deep copy, made by writing the proto out and reading it back. */
  public static ProtoBuf copy(ProtoBuf proto) throws IOException {
    return new ProtoBuf(proto.getType()).parse(proto.toByteArray());
  }

  /** Reads a size-prefixed message of the type. */
  public static ProtoBuf readProtoBuf(ProtoBufType type, DataInput input) throws IOException {
    // Parsed from the stream, so a size past the data fails as an IO error, not as an array.
    ProtoBuf proto = new ProtoBuf(type);
    if (readMessage(type, toInputStream(input), proto) == -1) {
      throw new EOFException();
    }
    return proto;
  }

  /** Writes the proto with its size before it, as readProtoBuf reads it. */
  public static void writeProtoBuf(DataOutput output, ProtoBuf proto) throws IOException {
    byte[] data = proto.toByteArray();
    output.writeInt(data.length);
    output.write(data);
  }

  /**
   * Reads the next size-prefixed message of the stream into the proto, which takes the type.
   * Returns the size read, or -1 at the end of the stream.
   */
  public static int readMessage(ProtoBufType type, InputStream input, ProtoBuf proto)
      throws IOException {
    int size = 0;
    for (int i = 0; i < 4; i++) {
      int b = input.read();
      if (b == -1) {
        if (i == 0) {
          return -1;
        }
        throw new EOFException();
      }
      size = (size << 8) | b;
    }
    proto.setType(type);
    if (proto.parse(input, size) != 0) {
      throw new EOFException();
    }
    return size;
  }

  /** The input itself when it is a stream, else a stream that reads from it byte by byte. */
  public static InputStream toInputStream(final DataInput input) {
    if (input instanceof InputStream) {
      return (InputStream) input;
    }
    return new InputStream() {
      @Override
      public int read() throws IOException {
        try {
          return input.readUnsignedByte();
        } catch (EOFException e) {
          return -1;
        }
      }
    };
  }
}
