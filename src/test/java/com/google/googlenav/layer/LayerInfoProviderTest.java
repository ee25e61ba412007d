package com.google.googlenav.layer;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Layer rows, with the columns that LayerInfoUpdater writes, stored and read through the provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayerInfoProviderTest {

  @Test
  public void aLayerRowIsInsertedQueriedAndDeleted() {
    LayerInfoProvider provider = Robolectric.setupContentProvider(LayerInfoProvider.class);
    ContentValues cv = new ContentValues();
    cv.put("layerId", "LayerTransit");
    cv.put("layerDisplayName", "Transit");
    cv.put("isActive", true);
    cv.put("isSearch", false);
    Uri row = provider.insert(LayerInfoProvider.CONTENT_URI, cv);
    assertEquals("content://com.google.android.maps.LayerInfoProvides/1", row.toString());

    Cursor cursor = provider.query(LayerInfoProvider.CONTENT_URI,
        new String[] {"layerDisplayName", "isActive"}, "layerId = ?",
        new String[] {"LayerTransit"}, null);
    cursor.moveToFirst();
    assertEquals("Transit", cursor.getString(0));
    assertEquals(1, cursor.getInt(1));
    cursor.close();

    assertEquals(1, provider.delete(LayerInfoProvider.CONTENT_URI, "isSearch = 0", null));
  }
}
