package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.layer.SearchLayer;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.googlenav.Feature;
import com.google.googlenav.Place;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;
import com.google.googlenav.ui.android.AndroidVectorView;

import indoor.tiles.TileListener;
import indoor.tiles.TileStore;
import indoor.tiles.TileStoreRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import image.BitmapSource;

import geo.IndoorInfo;
import geo.LayerContext;
import geo.PropertyKey;
import map.MapHost;
import model.EntityType;
import model.LayerSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import tiledata.AreaSpec;
import tiledata.Label;
import vector.PointOverlayItem;

/**
 * The app on a device with OpenGL ES 2.0 opens with the vector map view, and the base map's tile
 * store fetches its tiles from the server and decodes them; the indoor store gets its buildings.
 * A typed search's places show the plain result marker; a tap on one selects its place and shows
 * its card on it, and a tap on the card opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VectorMapJobTest {

  @Test
  public void aTileAskedForThroughTheBaseStoreIsFetchedAndDecoded() throws Exception {
    AppStart.vectorDevice();
    ActivityController<MapsActivity> controller = AppStart.openMaps(null);
    MapsActivity activity = controller.get();
    assertTrue(activity.getBaseAndroidView() instanceof AndroidVectorView);

    final Map<MapHost, Object[]> loaded = new ConcurrentHashMap<MapHost, Object[]>();
    TileListener listener = new TileListener() {
      @Override
      public void onTileLoaded(MapHost coords, int status, LayerSource data) {
        loaded.put(coords, new Object[] {status, data});
      }
    };
    // The tile of the data file's Central Station at zoom 14, and one in the ocean.
    MapHost station = new MapHost(14, 2620, 6332);
    MapHost ocean = new MapHost(14, 0, 0);
    TileStore store = TileStoreRegistry.get(Material.BASE);
    store.requestTile(station, listener);
    store.requestTile(ocean, listener);
    assertTrue(AppStart.idleUntil(() -> loaded.size() == 2));

    PointOverlayItem tile = (PointOverlayItem) loaded.get(station)[1];
    assertEquals(0, loaded.get(station)[0]);
    Label first = (Label) tile.getFeature(0);
    assertEquals(7, first.getType());
    assertEquals("Central Station", first.getPrimaryLabel().getText());
    assertEquals("Train station", first.getSecondaryLabel().getText());
    assertEquals(tile, store.fetchTile(station, false));
    // The server has no tile there: loaded without data, and nothing is kept.
    assertEquals(0, loaded.get(ocean)[0]);
    assertNull(loaded.get(ocean)[1]);
    assertNull(store.fetchTile(ocean, false));

    // The indoor store asks for its own kind of tile: the station's holds its building with the
    // building's levels, and the tile names the building that the map draws it with.
    loaded.clear();
    TileStoreRegistry.get(Material.INDOOR).requestTile(station, listener);
    assertTrue(AppStart.idleUntil(() -> loaded.containsKey(station)));
    PointOverlayItem indoor = (PointOverlayItem) loaded.get(station)[1];
    assertEquals(EntityType.parse("0x5c1a7e00:0x1"), ((IndoorInfo) indoor.getHost().getTag()
        .getProperty(PropertyKey.INDOOR)).getBuildingId());
    AreaSpec building = (AreaSpec) indoor.getFeature(0);
    assertEquals(8, building.getType());
    assertEquals("0x5c1a7e00:0x11", building.getLabel(2).getText());
    aTapOnASearchMarkerSelectsItsPlace(activity);
    aNoMatchSearchKeepsTheCentre(controller);
  }

  /**
   * After a geo link, a typed search that finds nothing leaves the map where the link put it, and
   * the next search is sent from there.
   */
  private static void aNoMatchSearchKeepsTheCentre(ActivityController<MapsActivity> controller)
      throws Exception {
    MapsActivity activity = controller.get();
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:37.7950,-122.3940?z=16")));
    LayerContext context = activity.getController().getLayerContext();
    assertTrue(AppStart.idleUntil(() -> context.getZoom().getLevel() == 16));
    geo.GeoPoint centre = context.getCenter();
    int toasts = ShadowToast.shownToastCount();
    SearchJobTest.openSearch(activity).setQuery("zeppelin", true);
    assertTrue(AppStart.idleUntil(() -> ShadowToast.shownToastCount() > toasts));
    assertEquals(centre, context.getCenter());
    Dialog before = FriendsListJobTest.shown(PlaceResultsView.class);
    SearchJobTest.openSearch(activity).setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null
        && FriendsListJobTest.shown(PlaceResultsView.class) != before));
    assertEquals(centre, activity.getController().getLayerManager().getSearchLayer().getResult()
        .getContext().getCenter());
  }

  /**
   * A typed search, back on its list: a tap on the second place's marker on the vector map
   * selects that place.
   */
  private static void aTapOnASearchMarkerSelectsItsPlace(MapsActivity activity) throws Exception {
    AppStart.drawVectorFrame(activity);
    SearchJobTest.openSearch(activity).setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    FriendsListJobTest.shown(PlaceResultsView.class).onBackPressed();
    AppStart.drawVectorFrame(activity);
    SearchLayer layer = activity.getController().getLayerManager().getSearchLayer();
    assertEquals(2, layer.getContainer().getFeatureCount());
    Feature second = layer.getContainer().getFeature(1);
    VectorMapView map = (VectorMapView) ((ViewGroup) activity.getView()).getChildAt(0);
    int[] at = VectorTransitLayerJobTest.onScreen(map, second);
    eachPlacesMarkerIsThePlainResultMarker(map, layer);
    SearchJobTest.tap(activity.getBaseAndroidView(), at[0], at[1]);
    assertSame(second, layer.getCurrentItem());
    theCardStandsOnThePlaceAndOpensItsPage(activity, at, ((Place) second).getTitle(),
        VectorTransitLayerJobTest.marker(map, second.getKey()).getBitmap().getHeight());
    aTapOnTheOtherMarkerKeepsTheCentreAndZoom(activity, map, layer);
  }

  /** A tap on the other place's marker then selects it and leaves the map's centre and zoom. */
  private static void aTapOnTheOtherMarkerKeepsTheCentreAndZoom(MapsActivity activity,
      VectorMapView map, SearchLayer layer) throws Exception {
    Feature first = layer.getContainer().getFeature(0);
    CameraPosition before = map.getController().getPosition();
    int[] at = VectorTransitLayerJobTest.onScreen(map, first);
    SearchJobTest.tap(activity.getBaseAndroidView(), at[0], at[1]);
    assertSame(first, layer.getCurrentItem());
    assertEquals(before.getPosition(), map.getController().getPosition().getPosition());
    assertEquals(before.getZoom(), map.getController().getPosition().getZoom(), 0f);
  }

  /** Each searched place's marker on the vector map is the plain result marker's bitmap. */
  private static void eachPlacesMarkerIsThePlainResultMarker(VectorMapView map, SearchLayer layer) {
    Bitmap marker = ((BitmapSource) TextFormatter.getInstance().getDefaultIcon().getGlyph('0'))
        .getBitmap();
    for (int i = 0; i < layer.getContainer().getFeatureCount(); i++) {
      assertSame(marker, VectorTransitLayerJobTest.marker(map,
          layer.getContainer().getFeature(i).getKey()).getBitmap());
    }
  }

  /**
   * The tapped place's card shows with the middle of its bottom on the place's marker, which
   * stands on the place's point (target/vector-search-tapped.png); a tap on it opens the place's
   * page.
   */
  private static void theCardStandsOnThePlaceAndOpensItsPage(MapsActivity activity, int[] at,
      String title, int markerHeight) throws Exception {
    View card = activity.findViewById(R.id.touch_bubble);
    // A first pass lays the card out, the second draws it where that put it.
    AppStart.draw(activity);
    AppStart.writePng(AppStart.draw(activity), "target/vector-search-tapped.png");
    assertTrue(card.isShown());
    int[] map = new int[2];
    activity.getBaseAndroidView().getLocationInWindow(map);
    int[] foot = new int[2];
    card.getLocationInWindow(foot);
    assertEquals(map[0] + at[0], foot[0] + card.getWidth() / 2, 1);
    assertEquals(map[1] + at[1] - markerHeight, foot[1] + card.getHeight(), 1);
    SearchJobTest.tapsTheCard(activity, card, title);
  }
}
