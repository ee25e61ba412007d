package com.google.googlenav.common.io.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * A message in the protocol buffer wire format: values kept by tag, each tag holding one value
 * or, for repeated fields, several. Numbers are kept as Long, booleans as Boolean, text as String,
 * nested messages as ProtoBuf; parsed fixed-width numbers keep their width. Parsed length-delimited
 * values stay bytes until a getter asks for them as text or as a message; the message type then
 * tells which nested type to parse them with. A tag with no value reads as the default that its
 * type declares.
 */
public class ProtoBuf {

  public static final Boolean TRUE = Boolean.TRUE;

  public static final Boolean FALSE = Boolean.FALSE;

  private static final int WIRETYPE_VARINT = 0;
  private static final int WIRETYPE_FIXED64 = 1;
  private static final int WIRETYPE_LENGTH_DELIMITED = 2;
  private static final int WIRETYPE_START_GROUP = 3;
  private static final int WIRETYPE_END_GROUP = 4;
  private static final int WIRETYPE_FIXED32 = 5;

  private ProtoBufType msgType;

  private final TreeMap<Integer, ArrayList<Object>> values = new TreeMap<Integer, ArrayList<Object>>();

  public ProtoBuf(ProtoBufType type) {
    this.msgType = type;
  }

  public ProtoBufType getType() {
    return msgType;
  }

  void setType(ProtoBufType type) {
    this.msgType = type;
  }

  /** A copy of this message; nested messages are copied too. */
  @Override
  public ProtoBuf clone() {
    ProtoBuf copy = new ProtoBuf(msgType);
    for (Map.Entry<Integer, ArrayList<Object>> entry : values.entrySet()) {
      ArrayList<Object> list = new ArrayList<Object>(entry.getValue().size());
      for (Object value : entry.getValue()) {
        list.add(value instanceof ProtoBuf ? ((ProtoBuf) value).clone() : value);
      }
      copy.values.put(entry.getKey(), list);
    }
    return copy;
  }

  public void clear() {
    values.clear();
  }

  public int getCount(int tag) {
    ArrayList<Object> list = values.get(tag);
    return list == null ? 0 : list.size();
  }

  /** Whether the tag holds a value; a declared default does not count. */
  public boolean has(int tag) {
    return getCount(tag) > 0;
  }

  public boolean hasFieldSet(int tag) {
    return has(tag);
  }

  // Getters. Without an index they read the first value of the tag.

  public boolean getBool(int tag) {
    return getBool(tag, 0);
  }

  public boolean getBool(int tag, int index) {
    Object value = getObject(tag, index);
    if (value instanceof Boolean) {
      return ((Boolean) value).booleanValue();
    }
    return toLong(tag, value) != 0;
  }

  public int getInt(int tag) {
    return (int) getLong(tag, 0);
  }

  public int getInt(int tag, int index) {
    return (int) getLong(tag, index);
  }

  public long getLong(int tag) {
    return getLong(tag, 0);
  }

  public long getLong(int tag, int index) {
    return toLong(tag, getObject(tag, index));
  }

  public double getDouble(int tag) {
    Object value = getObject(tag, 0);
    if (value instanceof Fixed) {
      Fixed fixed = (Fixed) value;
      return fixed.size == 8 ? Double.longBitsToDouble(fixed.bits)
          : Float.intBitsToFloat((int) fixed.bits);
    }
    return ((Number) value).doubleValue();
  }

  public float getFloat(int tag) {
    Object value = getObject(tag, 0);
    if (value instanceof Fixed) {
      Fixed fixed = (Fixed) value;
      return fixed.size == 4 ? Float.intBitsToFloat((int) fixed.bits)
          : (float) Double.longBitsToDouble(fixed.bits);
    }
    return ((Number) value).floatValue();
  }

  /** The text at the tag; null when the tag holds none and declares no default. */
  public String getString(int tag) {
    return getCount(tag) == 0 && !hasDefault(tag) ? null : getString(tag, 0);
  }

  public String getString(int tag, int index) {
    Object value = getObject(tag, index);
    if (value instanceof byte[]) {
      value = decodeUtf8((byte[]) value);
      replace(tag, index, value);
    }
    return (String) value;
  }

  /** The bytes at the tag; null when the tag holds none and declares no default. */
  public byte[] getBytes(int tag) {
    return getCount(tag) == 0 && !hasDefault(tag) ? null : getBytes(tag, 0);
  }

  public byte[] getBytes(int tag, int index) {
    Object value = getObject(tag, index);
    if (value instanceof String) {
      return encodeUtf8((String) value);
    }
    if (value instanceof ProtoBuf) {
      return ((ProtoBuf) value).toByteArray();
    }
    return (byte[]) value;
  }

  /** The nested message at the tag, or null when the tag holds none. */
  public ProtoBuf getProtoBuf(int tag) {
    return getCount(tag) == 0 ? null : getProtoBuf(tag, 0);
  }

  public ProtoBuf getProtoBuf(int tag, int index) {
    Object value = getObject(tag, index);
    if (value instanceof byte[]) {
      ProtoBuf message = new ProtoBuf(nestedType(tag));
      try {
        message.parse((byte[]) value);
      } catch (IOException e) {
        throw new IllegalArgumentException("Bad message at tag " + tag + ": " + e.getMessage());
      }
      replace(tag, index, message);
      return message;
    }
    return (ProtoBuf) value;
  }

  /** A new empty message of the nested type that the tag declares. It is not added. */
  public ProtoBuf createGroup(int tag) {
    return new ProtoBuf(nestedType(tag));
  }

  // Setters replace every value of the tag; add appends one; insert puts one at an index.

  public void setBool(int tag, boolean value) {
    set(tag, value ? TRUE : FALSE);
  }

  public void setInt(int tag, int value) {
    set(tag, Long.valueOf(value));
  }

  public void setLong(int tag, long value) {
    set(tag, Long.valueOf(value));
  }

  public void setDouble(int tag, double value) {
    set(tag, Double.valueOf(value));
  }

  public void setFloat(int tag, float value) {
    set(tag, Float.valueOf(value));
  }

  public ProtoBuf setString(int tag, String value) {
    set(tag, value);
    return this;
  }

  public void setBytes(int tag, byte[] value) {
    set(tag, value);
  }

  public void setBytes(int tag, int index, byte[] value) {
    replace(tag, index, value);
  }

  public ProtoBuf setProtoBuf(int tag, ProtoBuf value) {
    set(tag, value);
    return this;
  }

  public void addInt(int tag, int value) {
    add(tag, Long.valueOf(value));
  }

  public void addLong(int tag, long value) {
    add(tag, Long.valueOf(value));
  }

  public void addString(int tag, String value) {
    add(tag, value);
  }

  public void addBytes(int tag, byte[] value) {
    add(tag, value);
  }

  public void addProtoBuf(int tag, ProtoBuf value) {
    add(tag, value);
  }

  public void insertString(int tag, int index, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    list(tag).add(index, value);
  }

  public void insertProtoBuf(int tag, int index, ProtoBuf value) {
    if (value == null) {
      throw new NullPointerException();
    }
    list(tag).add(index, value);
  }

  public void remove(int tag, int index) {
    ArrayList<Object> list = values.get(tag);
    if (list == null || index >= list.size()) {
      throw new ArrayIndexOutOfBoundsException(index);
    }
    list.remove(index);
    if (list.isEmpty()) {
      values.remove(tag);
    }
  }

  // Parsing.

  /** Adds the fields read from the bytes to this message. */
  public ProtoBuf parse(byte[] data) throws IOException {
    parse(new ByteArrayInputStream(data), data.length);
    return this;
  }

  /** Adds the fields read from the stream, up to its end, to this message. */
  public ProtoBuf parse(InputStream is) throws IOException {
    parse(is, Integer.MAX_VALUE);
    return this;
  }

  /**
   * Adds the fields read from at most available bytes of the stream to this message, stopping
   * early at the end of the stream. Returns the count of the available bytes left unread.
   */
  public int parse(InputStream is, int available) throws IOException {
    return parse(is, available, -1);
  }

  private int parse(InputStream is, int available, int groupTag) throws IOException {
    while (available > 0) {
      long key = readVarint(is, true);
      if (key == -1) {
        if (groupTag != -1) {
          throw new EOFException();
        }
        break;
      }
      available -= varintSize(key);
      int wireType = (int) key & 7;
      int tag = (int) (key >>> 3);
      Object value;
      switch (wireType) {
        case WIRETYPE_VARINT:
          long v = readVarint(is, false);
          available -= varintSize(v);
          int type = msgType == null ? 0 : msgType.getType(tag);
          if (type == ProtoBufType.TYPE_SINT32 || type == ProtoBufType.TYPE_SINT64) {
            v = (v >>> 1) ^ -(v & 1);
          }
          value = Long.valueOf(v);
          break;
        case WIRETYPE_FIXED64:
          value = new Fixed(readFixed(is, 8), 8);
          available -= 8;
          break;
        case WIRETYPE_FIXED32:
          value = new Fixed(readFixed(is, 4), 4);
          available -= 4;
          break;
        case WIRETYPE_LENGTH_DELIMITED:
          long length = readVarint(is, false);
          available -= varintSize(length);
          if (length < 0 || length > available) {
            throw new IOException("Value longer than its message at tag " + tag);
          }
          byte[] data = new byte[(int) length];
          readFully(is, data);
          available -= length;
          value = data;
          break;
        case WIRETYPE_START_GROUP:
          ProtoBuf group = new ProtoBuf(nestedType(tag));
          available = group.parse(is, available, tag);
          value = group;
          break;
        case WIRETYPE_END_GROUP:
          if (tag != groupTag) {
            throw new IOException("Unexpected end of group " + tag);
          }
          return available;
        default:
          throw new IOException("Unknown wire type " + wireType);
      }
      if (msgType != null && msgType.getType(tag) != 0 && !msgType.isRepeated(tag)) {
        set(tag, value);
      } else {
        add(tag, value);
      }
    }
    if (available < 0) {
      throw new IOException("Message longer than its size");
    }
    if (groupTag != -1) {
      throw new EOFException();
    }
    return available;
  }

  // Output.

  /** The size of this message in bytes, as outputTo writes it. */
  public int getDataSize() {
    return toByteArray().length;
  }

  public byte[] toByteArray() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      outputTo(out);
    } catch (IOException e) {
      // A ByteArrayOutputStream does not throw.
      throw new IllegalStateException(e.toString());
    }
    return out.toByteArray();
  }

  public void outputTo(OutputStream os) throws IOException {
    for (Map.Entry<Integer, ArrayList<Object>> entry : values.entrySet()) {
      int tag = entry.getKey().intValue();
      int type = msgType == null ? 0 : msgType.getType(tag);
      for (Object value : entry.getValue()) {
        writeValue(os, tag, type, value);
      }
    }
  }

  /** Writes the size of this message as a four-byte big-endian int, then the message. */
  public void outputWithSizeTo(OutputStream os) throws IOException {
    byte[] data = toByteArray();
    int size = data.length;
    os.write(size >>> 24);
    os.write(size >>> 16);
    os.write(size >>> 8);
    os.write(size);
    os.write(data);
  }

  private void writeValue(OutputStream os, int tag, int type, Object value) throws IOException {
    if (value instanceof ProtoBuf) {
      ProtoBuf message = (ProtoBuf) value;
      if (type == ProtoBufType.TYPE_GROUP) {
        writeVarint(os, (tag << 3) | WIRETYPE_START_GROUP);
        message.outputTo(os);
        writeVarint(os, (tag << 3) | WIRETYPE_END_GROUP);
      } else {
        writeBytes(os, tag, message.toByteArray());
      }
    } else if (value instanceof String) {
      writeBytes(os, tag, encodeUtf8((String) value));
    } else if (value instanceof byte[]) {
      writeBytes(os, tag, (byte[]) value);
    } else if (value instanceof Boolean) {
      writeVarint(os, tag << 3 | WIRETYPE_VARINT);
      writeVarint(os, ((Boolean) value).booleanValue() ? 1 : 0);
    } else if (value instanceof Double) {
      writeVarint(os, tag << 3 | WIRETYPE_FIXED64);
      writeFixed(os, Double.doubleToLongBits(((Double) value).doubleValue()), 8);
    } else if (value instanceof Float) {
      writeVarint(os, tag << 3 | WIRETYPE_FIXED32);
      writeFixed(os, Float.floatToIntBits(((Float) value).floatValue()), 4);
    } else if (value instanceof Fixed) {
      Fixed fixed = (Fixed) value;
      writeVarint(os, tag << 3 | (fixed.size == 8 ? WIRETYPE_FIXED64 : WIRETYPE_FIXED32));
      writeFixed(os, fixed.bits, fixed.size);
    } else {
      long v = ((Long) value).longValue();
      switch (type) {
        case ProtoBufType.TYPE_DOUBLE:
        case ProtoBufType.TYPE_FIXED64:
        case ProtoBufType.TYPE_SFIXED64:
          writeVarint(os, tag << 3 | WIRETYPE_FIXED64);
          writeFixed(os, v, 8);
          break;
        case ProtoBufType.TYPE_FLOAT:
        case ProtoBufType.TYPE_FIXED32:
        case ProtoBufType.TYPE_SFIXED32:
          writeVarint(os, tag << 3 | WIRETYPE_FIXED32);
          writeFixed(os, v, 4);
          break;
        case ProtoBufType.TYPE_SINT32:
        case ProtoBufType.TYPE_SINT64:
          writeVarint(os, tag << 3 | WIRETYPE_VARINT);
          writeVarint(os, (v << 1) ^ (v >> 63));
          break;
        default:
          writeVarint(os, tag << 3 | WIRETYPE_VARINT);
          writeVarint(os, v);
      }
    }
  }

  /**
   * Writes the fields as text, one "tag: value" line each, nested messages in braces. Bytes not
   * yet read as text or message are written as their length.
   */
  public void toTextFormat(Writer writer) throws IOException {
    toTextFormat(writer, "");
  }

  private void toTextFormat(Writer writer, String indent) throws IOException {
    for (Map.Entry<Integer, ArrayList<Object>> entry : values.entrySet()) {
      for (Object value : entry.getValue()) {
        writer.write(indent + entry.getKey() + ": ");
        if (value instanceof ProtoBuf) {
          writer.write("{\n");
          ((ProtoBuf) value).toTextFormat(writer, indent + "  ");
          writer.write(indent + "}\n");
        } else if (value instanceof String) {
          writer.write("\"" + value + "\"\n");
        } else if (value instanceof byte[]) {
          writer.write("<" + ((byte[]) value).length + " bytes>\n");
        } else {
          writer.write(value + "\n");
        }
      }
    }
  }

  // Value access.

  private ArrayList<Object> list(int tag) {
    ArrayList<Object> list = values.get(tag);
    if (list == null) {
      list = new ArrayList<Object>(1);
      values.put(tag, list);
    }
    return list;
  }

  /** Sets the tag's one value; a null value clears the tag, as the callers' null values mean. */
  private void set(int tag, Object value) {
    if (value == null) {
      values.remove(tag);
      return;
    }
    ArrayList<Object> list = list(tag);
    list.clear();
    list.add(value);
  }

  private void add(int tag, Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
    list(tag).add(value);
  }

  private void replace(int tag, int index, Object value) {
    ArrayList<Object> list = values.get(tag);
    if (list == null || index >= list.size()) {
      throw new ArrayIndexOutOfBoundsException(index);
    }
    list.set(index, value);
  }

  /** The value at the index, or for an empty tag the declared default. */
  private Object getObject(int tag, int index) {
    ArrayList<Object> list = values.get(tag);
    if (list != null) {
      return list.get(index);
    }
    Object data = msgType == null ? null : msgType.getData(tag);
    if (data == null || data instanceof ProtoBufType) {
      throw new IllegalArgumentException("Tag " + tag + " not set");
    }
    return data;
  }

  boolean hasDefault(int tag) {
    Object data = msgType == null ? null : msgType.getData(tag);
    return data != null && !(data instanceof ProtoBufType);
  }

  private ProtoBufType nestedType(int tag) {
    Object data = msgType == null ? null : msgType.getData(tag);
    return data instanceof ProtoBufType ? (ProtoBufType) data : null;
  }

  private long toLong(int tag, Object value) {
    if (value instanceof Boolean) {
      return ((Boolean) value).booleanValue() ? 1 : 0;
    }
    if (value instanceof Fixed) {
      Fixed fixed = (Fixed) value;
      // Only fixed32 reads unsigned; sfixed32 and undeclared 32-bit values read signed.
      boolean unsigned = msgType != null && msgType.getType(tag) == ProtoBufType.TYPE_FIXED32;
      return fixed.size == 8 || unsigned ? fixed.bits : (int) fixed.bits;
    }
    return ((Number) value).longValue();
  }

  // Wire format.

  private static long readVarint(InputStream is, boolean permitEof) throws IOException {
    long result = 0;
    int shift = 0;
    while (true) {
      int b = is.read();
      if (b == -1) {
        if (permitEof && shift == 0) {
          return -1;
        }
        throw new EOFException();
      }
      result |= (long) (b & 0x7f) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
      shift += 7;
      if (shift >= 70) {
        throw new IOException("Malformed varint");
      }
    }
  }

  private static int varintSize(long value) {
    int size = 1;
    while ((value & ~0x7fL) != 0) {
      value >>>= 7;
      size++;
    }
    return size;
  }

  private static void writeVarint(OutputStream os, long value) throws IOException {
    while ((value & ~0x7fL) != 0) {
      os.write((int) (value & 0x7f) | 0x80);
      value >>>= 7;
    }
    os.write((int) value);
  }

  private static long readFixed(InputStream is, int bytes) throws IOException {
    long result = 0;
    for (int i = 0; i < bytes; i++) {
      int b = is.read();
      if (b == -1) {
        throw new EOFException();
      }
      result |= (long) b << (i * 8);
    }
    return result;
  }

  private static void writeFixed(OutputStream os, long value, int bytes) throws IOException {
    for (int i = 0; i < bytes; i++) {
      os.write((int) (value >>> (i * 8)));
    }
  }

  private static void writeBytes(OutputStream os, int tag, byte[] data) throws IOException {
    writeVarint(os, tag << 3 | WIRETYPE_LENGTH_DELIMITED);
    writeVarint(os, data.length);
    os.write(data);
  }

  private static void readFully(InputStream is, byte[] data) throws IOException {
    int pos = 0;
    while (pos < data.length) {
      int count = is.read(data, pos, data.length - pos);
      if (count == -1) {
        throw new EOFException();
      }
      pos += count;
    }
  }

  private static String decodeUtf8(byte[] data) {
    try {
      return new String(data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }

  private static byte[] encodeUtf8(String text) {
    try {
      return text.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }

  /** A parsed fixed-width value, kept as its bits so that it is written back in its own width. */
  private static final class Fixed {
    final long bits;
    final int size;

    Fixed(long bits, int size) {
      this.bits = bits;
      this.size = size;
    }

    @Override
    public String toString() {
      return Long.toString(bits);
    }
  }
}
