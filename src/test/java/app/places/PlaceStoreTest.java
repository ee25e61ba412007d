package app.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;

/**
 * The local place stores are saved as one proto and read back from its bytes.
 */
public class PlaceStoreTest {

  private static ProtoBuf update(String id, String title) {
    ProtoBuf record = new ProtoBuf(null);
    record.setString(2, id);
    record.setString(3, title);
    ProtoBuf update = new ProtoBuf(null);
    update.setProtoBuf(2, record);
    return update;
  }

  private static PlaceStore reload(PlaceStore store) throws Exception {
    byte[] bytes = store.toProtoBuf().toByteArray();
    PlaceStore loaded = new PlaceStore();
    loaded.fromProtoBuf(new ProtoBuf(storage.StorageProtos.PLACE_STORES).parse(bytes));
    return loaded;
  }

  @Test
  public void savedStoresComeBackByType() throws Exception {
    PlaceStore store = new PlaceStore();
    store.store(3).storeItem(3, update("a", "Home"));
    store.store(3).storeItem(3, update("b", "Work"));
    store.store(5).storeItem(5, update("c", "Gym"));

    PlaceStore loaded = reload(store);

    assertEquals("Home", loaded.getItem(3, "a").getString(3));
    assertEquals("Work", loaded.getItem(3, "b").getString(3));
    assertEquals("Gym", loaded.getItem(5, "c").getString(3));
    // Items keep to the store of their own type.
    assertNull(loaded.getItem(5, "a"));
    assertEquals(2, loaded.getItems(3).size());
  }

  @Test
  public void clearedTypeIsSavedEmpty() throws Exception {
    PlaceStore store = new PlaceStore();
    store.store(3).storeItem(3, update("a", "Home"));
    store.clearType(3);

    assertEquals(0, reload(store).getItems(3).size());
  }
}
