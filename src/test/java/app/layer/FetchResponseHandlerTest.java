package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.Place;
import com.google.googlenav.SingleEntryContainer;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Before;
import org.junit.Test;

/**
 * The attributes fetched for a place are added to it, those it has already kept, and the shown
 * place is drawn again when it gained any.
 */
public class FetchResponseHandlerTest {

  private Place item;
  private DetailsLayer owner;

  private static Place place(final String id) {
    return new Place(null, "Cafe", (byte) 0) {
      @Override
      public String getId() {
        return id;
      }
    };
  }

  private static ProtoBuf attribute(int id, String value) {
    ProtoBuf attribute = new ProtoBuf(null);
    attribute.setInt(1, id);
    attribute.setString(2, value);
    return attribute;
  }

  @Before
  public void setUp() {
    item = place("p1");
    // The layer shows the same place, fetched as another object.
    owner = new DetailsLayer(null, null, null, null, new SingleEntryContainer(place("p1"))) {
      @Override
      public int getLayerType() {
        return 0;
      }
    };
  }

  @Test
  public void newAttributesAreAddedAndKnownOnesKept() {
    ProtoBuf own = attribute(7, "own");
    item.addAttribute(own);
    ProtoBuf response = new ProtoBuf(null);
    ProtoBuf first = attribute(5, "first");
    response.addProtoBuf(158, first);
    response.addProtoBuf(158, attribute(7, "fetched"));
    response.addProtoBuf(158, attribute(5, "second"));

    new FetchResponseHandler(owner, item).onResponse("url", response);

    assertSame(first, item.getAttribute(5));
    assertSame(own, item.getAttribute(7));
    assertTrue(owner.isDirty());
  }

  @Test
  public void nothingNewLeavesTheShownPlaceAsItIs() {
    item.addAttribute(attribute(7, "own"));
    ProtoBuf response = new ProtoBuf(null);
    response.addProtoBuf(158, attribute(7, "fetched"));

    new FetchResponseHandler(owner, item).onResponse("url", response);

    assertEquals("own", item.getAttribute(7).getString(2));
    assertFalse(owner.isDirty());
  }

  @Test
  public void aNullResponseChangesNothing() {
    new FetchResponseHandler(owner, item).onResponse("url", null);
    assertNull(item.getAttribute(5));
    assertFalse(owner.isDirty());
  }
}
