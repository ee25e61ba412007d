package app.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PlaceItemProto;

import org.junit.Test;

/**
 * A place item keeps the labels it was read with and writes them back.
 */
public class PlaceItemLabelsTest {

  private static ProtoBuf label(String text) {
    ProtoBuf label = new ProtoBuf(null);
    label.setString(1, text);
    return label;
  }

  private static ProtoBuf itemWithLabels(String... texts) {
    ProtoBuf proto = new ProtoBuf(PlaceItemProto.PLACE_ITEM);
    proto.setString(1, "Home");
    for (String text : texts) {
      proto.addProtoBuf(7, label(text));
    }
    return proto;
  }

  @Test
  public void fullProtoWritesLabelsBackInOrder() {
    ProtoBuf written = new PlaceItem(itemWithLabels("work", "food")).toProto();

    assertEquals(2, written.getCount(7));
    assertEquals("work", written.getProtoBuf(7, 0).getString(1));
    assertEquals("food", written.getProtoBuf(7, 1).getString(1));
  }

  @Test
  public void labelsOfFullProtoGoToCompactField() {
    PlaceItem item = new PlaceItem(itemWithLabels("work"));

    ProtoBuf compact = item.toCompactProto();
    assertEquals(1, compact.getCount(10));
    assertEquals("work", compact.getProtoBuf(10, 0).getString(1));

    // Read back as compact, the label survives a second round.
    assertEquals("work", new PlaceItem(compact).toCompactProto().getProtoBuf(10, 0).getString(1));
  }

  @Test
  public void itemWithoutLabelsWritesNone() {
    PlaceItem item = new PlaceItem(itemWithLabels());

    assertEquals(0, item.getLabels().size());
    assertFalse(item.toProto().has(7));
  }
}
