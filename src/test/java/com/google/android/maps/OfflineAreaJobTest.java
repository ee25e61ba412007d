package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.prefetch2.OfflineArea;
import app.prefetch2.OfflineAreaManager;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.prefetch.android.TileQueue;
import com.google.googlenav.settings.MapTileSettingsActivity;

import indoor.tiles.TileListener;
import indoor.tiles.TileStoreRegistry;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import map.MapHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import settings.AppSettings;
import tiledata.Label;
import vector.PointOverlayItem;

/**
 * An offline area made from the vector map's menu: a map link brings the map to the area, the
 * offline areas' list (download map) opens the new area's dialog, whose select-on-map text gives
 * the map the area selector; its next button downloads the shown area's tiles through the
 * prefetch service; a second area made after it completes too. With the server stopped, the map's
 * tile store still has both areas' tiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineAreaJobTest {

  @Test
  public void anAreaPickedOnTheMapIsDownloadedAndShownWithoutTheServer() throws Exception {
    // A device with OpenGL ES 2.0: the vector map, whose tiles the offline areas keep.
    AppStart.vectorDevice();
    ActivityController<MapsActivity> controller = AppStart.openMaps(null);
    MapsActivity activity = controller.get();
    AppStart.drawVectorFrame(activity);

    // A geo link resolves to the map, which moves its camera to Central Station.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:37.7790,-122.4190?z=15"));
    assertEquals(MapsActivity.class.getName(), activity.getPackageManager()
        .resolveActivity(link, 0).activityInfo.name);
    controller.newIntent(link);
    assertTrue(AppStart.idleUntil(
        () -> activity.getController().getLayerContext().getZoom().getLevel() == 15));

    // The areas kept, as the manager tells its listeners.
    OfflineArea[][] kept = {new OfflineArea[0]};
    OfflineAreaManager.getInstance().addListener(request -> {
      if (request.hasTileKeys()) {
        kept[0] = request.getTileKeys();
      }
    });
    // Download map: the offline areas' list, whose first row makes a new area.
    shadowOf(activity).clickMenuItem(R.id.download_map);
    ListView[] list = new ListView[1];
    assertTrue(AppStart.idleUntil(() -> (list[0] = offlineList()) != null));
    list[0].getChildAt(0).performClick();
    // Its dialog refuses a search for no place and stays; its select-on-map text hands the map
    // the area selector.
    Dialog newArea = ShadowDialog.getLatestDialog();
    newArea.findViewById(R.id.button2).performClick();
    assertTrue(newArea.isShowing());
    assertNotNull(ShadowToast.getLatestToast());
    newArea.findViewById(R.id.selectOnMap).performClick();
    AppStart.idleUntil(() -> activity.findViewById(R.id.next) != null);
    activity.findViewById(R.id.next).performClick();

    // The area's tiles come through the prefetch service, and the area is kept.
    assertTrue(AppStart.idleUntil(() -> kept[0].length == 1 && kept[0][0].getStatus() == 0));
    // The area is the map as shown at zoom 15: one tile a level, from zoom 5 to 14.
    assertEquals(10, ((TileQueue) kept[0][0].getSource()).totalCount());
    // The list opened again shows it.
    assertTrue(AppStart.idleUntil(() -> (list[0] = offlineList()) != null
        && list[0].getAdapter().getCount() > 1));

    // A second area, made after it at zoom 13 around Harbour Pizza, completes too: both are kept.
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:37.7950,-122.3940?z=13")));
    assertTrue(AppStart.idleUntil(
        () -> activity.getController().getLayerContext().getZoom().getLevel() == 13));
    shadowOf(activity).clickMenuItem(R.id.download_map);
    assertTrue(AppStart.idleUntil(() -> (list[0] = offlineList()) != null));
    list[0].getChildAt(0).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.selectOnMap).performClick();
    AppStart.idleUntil(() -> activity.findViewById(R.id.next) != null);
    activity.findViewById(R.id.next).performClick();
    assertTrue(AppStart.idleUntil(() -> kept[0].length == 2 && kept[0][0].getStatus() == 0
        && kept[0][1].getStatus() == 0));
    assertTrue(AppStart.idleUntil(() -> (list[0] = offlineList()) != null
        && list[0].getAdapter().getCount() > 2));
    Bitmap page = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    list[0].getRootView().draw(new Canvas(page));
    AppStart.writePng(page, "target/offline-areas.png");

    // The server stops; the map's base tile store, as a new process opens it, has the station's
    // tile of the first area and Harbour Pizza's of the second from its disk.
    try (ServerSocket closed = new ServerSocket(0)) {
      System.setProperty(AppSettings.SERVER_SETTING, "localhost:" + closed.getLocalPort());
    }
    FeatureFlags.createStore(Material.DEFAULT, RuntimeEnvironment.getApplication());
    Map<MapHost, Object> loaded = new ConcurrentHashMap<MapHost, Object>();
    TileListener listener =
        (coords, status, data) -> loaded.put(coords, data == null ? status : data);
    MapHost station = new MapHost(14, 2620, 6332);
    TileStoreRegistry.get(Material.DEFAULT).requestTile(station, listener);
    assertTrue(AppStart.idleUntil(() -> loaded.containsKey(station)));
    assertEquals("Central Station", ((Label) ((PointOverlayItem) loaded.get(station))
        .getFeature(0)).getPrimaryLabel().getText());
    MapHost harbour = new MapHost(14, 2621, 6331);
    TileStoreRegistry.get(Material.DEFAULT).requestTile(harbour, listener);
    assertTrue(AppStart.idleUntil(() -> loaded.containsKey(harbour)));
    assertEquals("Harbour Pizza", ((Label) ((PointOverlayItem) loaded.get(harbour))
        .getFeature(0)).getPrimaryLabel().getText());

    // Clear cache, in the map tile settings, clears the stores' tiles too.
    MapTileSettingsActivity settings = Robolectric.setupActivity(MapTileSettingsActivity.class);
    settings.onPreferenceTreeClick(settings.getPreferenceScreen(),
        settings.findPreference("map_tile_settings_clear_cache"));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
        .performClick();
    assertTrue(AppStart.idleUntil(() -> kept[0].length == 0));
    loaded.clear();
    TileStoreRegistry.get(Material.DEFAULT).requestTile(station, listener);
    assertTrue(AppStart.idleUntil(() -> loaded.containsKey(station)));
    assertEquals(1, loaded.get(station));
  }

  /** The offline areas' list as the shown places page lays it out, once it has its rows. */
  private static ListView offlineList() {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      View decor = dialog.getWindow().getDecorView();
      if (dialog.isShowing() && decor.isAttachedToWindow()) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        ListView list = find(decor);
        if (list != null) {
          return list;
        }
      }
    }
    return null;
  }

  private static ListView find(View view) {
    if (view instanceof ListView && ((ListView) view).getChildCount() > 0
        && ((ListView) view).getAdapter().getItem(0) instanceof OfflineArea) {
      return (ListView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      ListView list = find(((ViewGroup) view).getChildAt(i));
      if (list != null) {
        return list;
      }
    }
    return null;
  }
}
