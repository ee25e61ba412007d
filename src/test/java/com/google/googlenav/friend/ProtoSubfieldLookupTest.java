package com.google.googlenav.friend;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;

/**
 * Lookup keys map to fixed sub-message fields of the root proto.
 */
public class ProtoSubfieldLookupTest {

  @Test
  public void eachKeyReadsItsMappedField() {
    ProtoBuf root = new ProtoBuf(null);
    ProtoBuf field8 = new ProtoBuf(null);
    ProtoBuf field3 = new ProtoBuf(null);
    ProtoBuf field7 = new ProtoBuf(null);
    ProtoBuf field11 = new ProtoBuf(null);
    root.setProtoBuf(8, field8);
    root.setProtoBuf(3, field3);
    root.setProtoBuf(7, field7);
    root.setProtoBuf(11, field11);
    ProtoSubfieldLookup lookup = new ProtoSubfieldLookup(root);
    assertSame(field8, lookup.getSubBuf(1));
    assertSame(field3, lookup.getSubBuf(2));
    assertSame(field7, lookup.getSubBuf(0));
    assertSame(field11, lookup.getSubBuf(6));
  }

  @Test
  public void unmappedKeysMissingFieldsAndNullRootGiveNull() {
    ProtoBuf root = new ProtoBuf(null);
    root.setProtoBuf(3, new ProtoBuf(null));
    // Key 3 is unmapped even though field 3 is set; key 1 maps to the missing field 8.
    assertNull(new ProtoSubfieldLookup(root).getSubBuf(3));
    assertNull(new ProtoSubfieldLookup(root).getSubBuf(1));
    assertNull(new ProtoSubfieldLookup(null).getSubBuf(2));
  }
}
