package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.UiHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A search that matches none of the server's places: the map screen shows the app's own message
 * for a search without places, and no results layer.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNoMatchJobTest {

  @Test
  public void aQueryWithoutMatchShowsTheNoResultsMessage() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    UiHost host = maps.getController();
    SearchJobTest.openSearch(maps).setQuery("xyzzy", true);
    assertTrue(AppStart.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));

    assertEquals(StringResources.getString(1543), ShadowToast.getTextOfLatestToast());
    assertNull(host.getLayerManager().getSearchLayer());
  }
}
