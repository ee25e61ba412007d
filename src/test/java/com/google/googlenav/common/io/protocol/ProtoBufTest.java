package com.google.googlenav.common.io.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.wireless.googlenav.proto.j2me.IconCacheProtos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import org.junit.Test;

public class ProtoBufTest {

  // The lat/lng and place layouts of LAT_LNG and coreTypeC, in part.
  private static final ProtoBufType LAT_LNG = new ProtoBufType()
      .addElement(277, 1, null)
      .addElement(277, 2, null);

  private static final ProtoBufType PLACE = new ProtoBufType()
      .addElement(539, 1, LAT_LNG)
      .addElement(548, 2, null)
      .addElement(1060, 4, null)
      .addElement(533, 5, null)
      .addElement(531, 9, null)
      .addElement(536, 12, ProtoBuf.FALSE)
      .addElement(536, 13, ProtoBuf.FALSE)
      .addElement(536, 14, ProtoBuf.TRUE)
      .addElement(529, 18, null);

  private static ProtoBuf place() {
    ProtoBuf latLng = new ProtoBuf(LAT_LNG);
    latLng.setInt(1, 37422000);
    latLng.setInt(2, -122084000);
    ProtoBuf place = new ProtoBuf(PLACE);
    place.setProtoBuf(1, latLng);
    place.setString(2, "Caf\u00e9 \u65e5\u672c");
    place.addString(4, "first line");
    place.addString(4, "second line");
    place.setLong(9, 1L << 40);
    place.setBool(13, true);
    place.setDouble(18, 4.25);
    return place;
  }

  @Test
  public void placeReadsBackAsWritten() throws IOException {
    ProtoBuf read = new ProtoBuf(PLACE).parse(place().toByteArray());

    ProtoBuf latLng = read.getProtoBuf(1);
    assertSame(LAT_LNG, latLng.getType());
    assertEquals(37422000, latLng.getInt(1));
    assertEquals(-122084000, latLng.getInt(2));
    assertEquals("Caf\u00e9 \u65e5\u672c", read.getString(2));
    assertEquals(2, read.getCount(4));
    assertEquals("second line", read.getString(4, 1));
    assertEquals(1L << 40, read.getLong(9));
    assertTrue(read.getBool(13));
    assertEquals(4.25, read.getDouble(18), 0);
    assertEquals(place().getDataSize(), read.getDataSize());
  }

  @Test
  public void unsetFieldsReadAsTheirDeclaredDefaults() {
    ProtoBuf place = new ProtoBuf(PLACE);
    assertFalse(place.has(14));
    assertTrue(place.getBool(14));
    assertFalse(place.getBool(12));
    assertNull(place.getProtoBuf(1));
    assertNull(place.getString(2));
    try {
      place.getInt(5);
      fail("an int without value or default has no answer");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void savedIconGroupsRoundTrip() throws IOException {
    ProtoBuf saved = new ProtoBuf(IconCacheProtos.SAVED_ICONS);
    saved.setInt(17, 9);
    for (int i = 0; i < 2; i++) {
      ProtoBuf icon = saved.createGroup(1);
      icon.setLong(2, 100 + i);
      icon.setBytes(3, new byte[] {(byte) i, -1});
      saved.addProtoBuf(1, icon);
    }
    byte[] bytes = saved.toByteArray();
    // 1 << 3 | 3 starts a group, 1 << 3 | 4 ends it.
    assertEquals(11, bytes[0]);

    ProtoBuf read = new ProtoBuf(IconCacheProtos.SAVED_ICONS).parse(bytes);
    assertEquals(2, read.getCount(1));
    assertEquals(101, read.getProtoBuf(1, 1).getLong(2));
    assertArrayEquals(new byte[] {1, -1}, read.getProtoBuf(1, 1).getBytes(3));
    assertEquals(9, read.getInt(17));
    assertArrayEquals(bytes, read.toByteArray());
  }

  @Test
  public void untypedMessageKeepsEveryFieldItDoesNotKnow() throws IOException {
    byte[] bytes = place().toByteArray();
    ProtoBuf untyped = new ProtoBuf(null).parse(bytes);
    assertEquals(-122084000, untyped.getProtoBuf(1).getInt(2));
    assertEquals("first line", untyped.getString(4, 0));
    assertArrayEquals(bytes, untyped.toByteArray());
  }

  @Test
  public void parseStopsAtTheGivenSizeAndReportsWhatIsLeft() throws IOException {
    byte[] bytes = place().toByteArray();
    ByteArrayOutputStream twice = new ByteArrayOutputStream();
    twice.write(bytes);
    twice.write(bytes);
    ByteArrayInputStream in = new ByteArrayInputStream(twice.toByteArray());

    ProtoBuf first = new ProtoBuf(PLACE);
    assertEquals(0, first.parse(in, bytes.length));
    assertEquals(bytes.length, in.available());
    assertEquals(2, first.getCount(4));

    ProtoBuf shortRead = new ProtoBuf(PLACE);
    assertEquals(5, shortRead.parse(new ByteArrayInputStream(new byte[0]), 5));
  }

  @Test
  public void truncatedMessageFailsToParse() {
    byte[] bytes = place().toByteArray();
    byte[] truncated = new byte[bytes.length - 3];
    System.arraycopy(bytes, 0, truncated, 0, truncated.length);
    try {
      new ProtoBuf(PLACE).parse(truncated);
      fail();
    } catch (IOException expected) {
      assertTrue(expected instanceof EOFException);
    }
    // A string whose length prefix (2^32 - 1) runs past the message is an IO error too.
    try {
      new ProtoBuf(PLACE).parse(new byte[] {0x12, -1, -1, -1, -1, 0x0F});
      fail();
    } catch (IOException expected) {
    }
    // So is a size-prefixed message whose size is past the data.
    try {
      ProtoBufUtil.readProtoBuf(PLACE, new DataInputStream(
          new ByteArrayInputStream(new byte[] {-1, -1, -1, -1, 0x12, 0})));
      fail();
    } catch (IOException expected) {
    }
  }

  @Test
  public void cloneIsIndependentDownToNestedMessages() {
    ProtoBuf original = place();
    ProtoBuf copy = original.clone();
    copy.getProtoBuf(1).setInt(1, 0);
    copy.remove(4, 0);
    assertEquals(37422000, original.getProtoBuf(1).getInt(1));
    assertEquals(2, original.getCount(4));
    assertEquals(1, copy.getCount(4));
  }

  @Test
  public void sizePrefixedMessagesFollowOneAnother() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    place().outputWithSizeTo(out);
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(out), place());
    byte[] bytes = out.toByteArray();
    assertEquals(place().getDataSize(), new DataInputStream(
        new ByteArrayInputStream(bytes)).readInt());

    ByteArrayInputStream in = new ByteArrayInputStream(bytes);
    ProtoBuf read = ProtoBufUtil.readProtoBuf(PLACE, new DataInputStream(in));
    assertEquals("first line", read.getString(4, 0));
    ProtoBuf next = new ProtoBuf(null);
    assertEquals(place().getDataSize(),
        ProtoBufUtil.readMessage(PLACE, in, next));
    assertSame(PLACE, next.getType());
    assertEquals(-1, ProtoBufUtil.readMessage(PLACE, in, new ProtoBuf(null)));
  }

  @Test
  public void utilGettersTakeMissingProtosAndFields() {
    ProtoBuf place = place();
    assertEquals(-1, ProtoBufUtil.getInt(null, 1, -1));
    assertEquals(-1, ProtoBufUtil.getInt(place, 5, -1));
    assertEquals(0, ProtoBufUtil.getInt(place, 5));
    assertTrue(ProtoBufUtil.getBool(place, 14));
    assertNull(ProtoBufUtil.getString(place, 3));
    assertNull(ProtoBufUtil.getRepeatedString(place, 4, 2));
    assertNull(ProtoBufUtil.getProtoBuf(ProtoBufUtil.getProtoBuf(place, 17), 1));
    assertEquals(0, ProtoBufUtil.getProtoBufs(null, 17).length);
    assertEquals(37422000, ProtoBufUtil.getNestedInt(place, 1, 1, -1));
  }
}
