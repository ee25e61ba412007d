package com.google.googlenav;

import static org.junit.Assert.assertEquals;

import app.places.ItemStore;
import app.places.PlaceItem;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;

/**
 * The stars cache lists the starred items of its store from snapshots that a background build
 * makes.
 */
public class StarsCacheTest {

  @Test
  public void aBuildThatFailsLeavesTheNextChangeToBuildAgain() throws Exception {
    PlaceItem cafe = new PlaceItem("cid=31", "Green Leaf Cafe", null, null, true);
    int[] listings = new int[1];
    // The store fails while the first snapshot is built, then lists the cafe.
    ItemStore store = (ItemStore) Proxy.newProxyInstance(ItemStore.class.getClassLoader(),
        new Class[] {ItemStore.class}, (proxy, method, args) -> {
          if (!method.getName().equals("listItems")) {
            return null;
          }
          if (listings[0]++ == 0) {
            throw new IllegalStateException("store busy");
          }
          return Collections.singletonList(cafe);
        });
    StarsCache cache = new StarsCache(store, null);

    cache.deleteItem("cid=31");
    long deadline = System.currentTimeMillis() + 5000;
    while (cache.getFeatureCount() == 0 && System.currentTimeMillis() < deadline) {
      cache.refresh(false);
      Thread.sleep(10);
    }
    assertEquals(1, cache.getFeatureCount());
    assertEquals(0, cache.indexOfId("cid=31"));
  }
}
