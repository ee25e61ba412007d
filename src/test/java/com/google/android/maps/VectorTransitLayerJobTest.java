package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.layer.MapLayerBase;

import com.google.android.maps.dalrorio.vector.FeatureItem;
import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.FeatureOverlay;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorTileLayer;
import com.google.googlenav.Feature;
import com.google.googlenav.layer.LayerInfoProvider;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;
import com.google.googlenav.layer.LayerManager;
import com.google.googlenav.layer.LayerSpec;

import image.BitmapSource;

import java.util.concurrent.atomic.AtomicInteger;

import map.MapHost;
import mapmodel.GeoPoint;
import map.overlay.CachedOverlay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Transit chosen in the layers dialog of the vector map (the transit layer job test's other
 * device): the layer lays its overlay over the map, which fetches its tiles from the server, the
 * map's tile requests name the layer, whose lines come for the tiles in view and are drawn over the
 * map, and the row shows as on; chosen again, the overlay and the line go and the row shows as off.
 * The Line 5 stops row gives each stop its marker with the layer's icon, and a tap on one shows
 * its card; chosen again, the row takes them off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VectorTransitLayerJobTest {

  @Test
  public void choosingTransitLaysItsLayerOverTheVectorMap() throws Exception {
    // A device with OpenGL ES 2.0: the vector map.
    AppStart.vectorDevice();
    MapsActivity activity = AppStart.openMaps(null).get();
    AppStart.drawVectorFrame(activity);
    VectorMapView map = (VectorMapView) ((ViewGroup) activity.getView()).getChildAt(0);
    assertTrue(AppStart.idleUntil(() -> "Transit".equals(
        LayerManager.getInstance().getLayerData("LayerTransit").getTitle())));
    LayerSpec transit = LayerManager.getInstance().getLayerData("LayerTransit");
    // The map has the tiles in view before the layer is chosen.
    AppStart.draw(activity);
    AppStart.idleUntil(() -> false);
    assertNull(overlay(map));

    // The next frame's tile request names the layer: Line 5's data comes for the tiles in view.
    TransitLayerJobTest.chooseTransit(activity);
    AppStart.draw(activity);
    assertTrue(AppStart.idleUntil(() -> transit.getData() != null && transit.getData().length > 0));
    // The next frame draws Line 5 as a shape over the map.
    assertTrue(AppStart.idleUntil(() -> lines(map, activity) == 1));
    // The overlay's tiles come from the server: the tile of Central Station.
    AtomicInteger status = new AtomicInteger(-1);
    overlay(map).getTileManager().getStore().requestTile(null, new MapHost(14, 2620, 6332),
        (coords, result, data) -> status.set(result));
    assertTrue(AppStart.idleUntil(() -> status.get() == 0));
    assertTrue(TransitLayerJobTest.transitShownOn(TransitLayerJobTest.openLayers(activity)));
    AppStart.writePng(AppStart.draw(ShadowDialog.getLatestDialog()),
        "target/vector-transit-layer.png");

    TransitLayerJobTest.chooseTransit(activity);
    assertNull(overlay(map));
    assertEquals(0, lines(map, activity));
    assertFalse(TransitLayerJobTest.transitShownOn(TransitLayerJobTest.openLayers(activity)));
    aStopsMarkerHasTheLayersIcon(activity, map);
  }

  /**
   * The Line 5 stops row: each stop that comes for the tiles in view gets its marker over the map
   * with the layer's icon, the bitmap that the map draws for it.
   */
  private static void aStopsMarkerHasTheLayersIcon(MapsActivity activity, VectorMapView map)
      throws Exception {
    TransitLayerJobTest.choose(activity, "Line 5");
    MapLayerBase stops = activity.getController().getLayerManager().findLayer("Line 5");
    // The frames drawn ask for the tiles in view with the layer that joins.
    assertTrue(AppStart.idleUntil(() -> AppStart.draw(activity) != null
        && stops.getContainer().getFeatureCount() > 0));
    Bitmap icon = ((BitmapSource) LayerManager.getInstance().getLayerData("Line 5").getItem(0)
        .getImage()).getBitmap();
    for (int i = 0; i < stops.getContainer().getFeatureCount(); i++) {
      String key = stops.getContainer().getFeature(i).getKey();
      FeatureItem[] marker = new FeatureItem[1];
      assertTrue(AppStart.idleUntil(() -> (marker[0] = marker(map, key)) != null));
      assertSame(icon, marker[0].getBitmap());
    }
    aTapOnAStopShowsItsCard(activity, map, stops);
    aStopIsTappedAfterItsDataCameAgain(activity, map, stops);
    turnedOffTheStopsLeaveTheMap(activity, map, stops);
  }

  /**
   * A tap on a stop's marker (after a search for pizza brings the map to the stops) brings the
   * stops layer up, selects the stop and shows its card; the frames after, which take the layer's
   * data in again, keep both, and leave the map where it is (target/vector-stop-tapped.png).
   */
  private static void aTapOnAStopShowsItsCard(MapsActivity activity, VectorMapView map,
      MapLayerBase stops) throws Exception {
    // The map opens on the whole world: a search for pizza brings it to the places around Gallery
    // Road.
    SearchJobTest.openSearch(activity).setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    FriendsListJobTest.shown(PlaceResultsView.class).onBackPressed();
    AppStart.drawVectorFrame(activity);
    Feature stop = stops.getContainer().getFeature(1);
    int[] at = onScreen(map, stop);
    SearchJobTest.tap(activity.getBaseAndroidView(), at[0], at[1]);
    View card = activity.findViewById(R.id.touch_bubble);
    assertSame(stops, activity.getController().getLayerManager().getCurrentLayer());
    assertEquals(stop.getKey(), stops.getCurrentItem().getKey());
    // The frames after ask for the layer's data again, which the layer takes in anew.
    LayerSpec spec = LayerManager.getInstance().getLayerData("Line 5");
    Object data = spec.getData();
    Object camera = map.getController().getPosition();
    assertTrue(AppStart.idleUntil(() -> AppStart.draw(activity) != null && spec.getData() != data
        && stops.getContainer().getFeature(1) != stop));
    AppStart.drawVectorFrame(activity);
    assertEquals(camera, map.getController().getPosition());
    assertSame(stops, activity.getController().getLayerManager().getCurrentLayer());
    assertEquals(stop.getKey(), stops.getCurrentItem().getKey());
    assertTrue(card.isShown());
    AppStart.writePng(AppStart.draw(activity), "target/vector-stop-tapped.png");
  }

  /**
   * The transit row turned on again: the data that comes for it and the stops makes the stops anew,
   * while their markers stay; a tap on another stop's marker still selects that stop and shows its
   * card (target/vector-stop-tapped-again.png).
   */
  private static void aStopIsTappedAfterItsDataCameAgain(MapsActivity activity,
      VectorMapView map, MapLayerBase stops) throws Exception {
    Feature stop = stops.getContainer().getFeature(0);
    TransitLayerJobTest.chooseTransit(activity);
    assertTrue(AppStart.idleUntil(() -> AppStart.draw(activity) != null
        && stops.getContainer().getFeature(0) != stop));
    AppStart.drawVectorFrame(activity);
    int[] at = onScreen(map, stop);
    SearchJobTest.tap(activity.getBaseAndroidView(), at[0], at[1]);
    assertSame(stops, activity.getController().getLayerManager().getCurrentLayer());
    assertEquals(stop.getKey(), stops.getCurrentItem().getKey());
    assertTrue(activity.findViewById(R.id.touch_bubble).isShown());
    AppStart.writePng(AppStart.draw(activity), "target/vector-stop-tapped-again.png");
  }

  /**
   * The Line 5 stops row chosen again: no stop keeps its marker over the map, frames after, and
   * the layers provider lists the layer as not active.
   */
  private static void turnedOffTheStopsLeaveTheMap(MapsActivity activity, VectorMapView map,
      MapLayerBase stops) throws Exception {
    String[] keys = new String[stops.getContainer().getFeatureCount()];
    for (int i = 0; i < keys.length; i++) {
      keys[i] = stops.getContainer().getFeature(i).getKey();
    }
    TransitLayerJobTest.choose(activity, "Line 5");
    for (int frame = 0; frame < 3; frame++) {
      AppStart.drawVectorFrame(activity);
      AppStart.draw(activity);
      for (String key : keys) {
        assertNull(marker(map, key));
      }
    }
    Cursor layers = RuntimeEnvironment.getApplication().getContentResolver().query(
        LayerInfoProvider.CONTENT_URI, new String[] {"isActive"}, "layerId = ?",
        new String[] {"Line 5"}, null);
    assertTrue(AppStart.idleUntil(() -> layers.requery() && layers.getCount() == 1
        && layers.moveToFirst() && layers.getInt(0) == 0));
    layers.close();
  }

  /** Where the feature's point is on the map's view, with the camera where it is now. */
  static int[] onScreen(VectorMapView map, Feature feature) {
    return new MapCamera(map.getController().getPosition(), map.getWidth(), map.getHeight(),
        map.getDensity()).toScreen(GeoPoint.fromFix(feature.getLocation()));
  }

  /** The marker that the map keeps under the key, or null. */
  static FeatureItem marker(VectorMapView map, String key) {
    for (Object overlay : map.getRenderer().getOverlayList()) {
      if (overlay instanceof FeatureOverlay && ((FeatureOverlay) overlay).getItem(key) != null) {
        return ((FeatureOverlay) overlay).getItem(key);
      }
    }
    return null;
  }

  /** How many lines the map draws over the tiles, after a frame. */
  private static int lines(VectorMapView map, MapsActivity activity) {
    AppStart.draw(activity);
    int count = 0;
    for (Object overlay : map.getRenderer().getOverlayList()) {
      if (overlay instanceof CachedOverlay) {
        count++;
      }
    }
    return count;
  }

  /** The overlay of map overlay tiles over the map, or null. */
  private static VectorTileLayer overlay(VectorMapView map) {
    VectorTileLayer found = null;
    for (Object overlay : map.getRenderer().getOverlayList()) {
      if (overlay instanceof VectorTileLayer
          && ((VectorTileLayer) overlay).getTileType() == Material.MAP_OVERLAY) {
        assertNull(found);
        found = (VectorTileLayer) overlay;
      }
    }
    return found;
  }
}
