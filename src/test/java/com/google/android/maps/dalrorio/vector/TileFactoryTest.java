package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import map.MapHost;
import mapmodel.GeoPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TileFactoryTest {

  private static final GeoPoint CENTER = new GeoPoint(1 << 20, 1 << 21);

  private static MapCamera camera(float zoom) {
    return new MapCamera(new CameraPosition(CENTER, zoom, 0f, 0f, 0f), 400, 600, 1f);
  }

  @Test
  public void generatorCoversTheViewAtTheCameraLevel() {
    TileFilter filter = new TileFilter();
    RouteSelectionCallback generator =
        new StandardTileFactory().createGenerator(Material.BASE, 256, false, filter);

    List tiles = generator.selectTiles(camera(15f));

    MapHost centerTile = MapHost.forPoint(15, CENTER.getX(), CENTER.getY(), null);
    assertTrue(tiles.contains(centerTile));
    for (MapHost tile : (List<MapHost>) tiles) {
      assertEquals(15, tile.getZoom());
    }
    assertEquals(15f, generator.scaleFor(CENTER), 0f);
  }

  @Test
  public void largerTilesKeepACoarserLevel() {
    RouteSelectionCallback generator =
        new DefaultTileFactory().createGenerator(Material.BASE, 384, false, new TileFilter());

    // 384-pixel tiles are shown up to 1.5 times their size before the next level takes over.
    MapHost tile = (MapHost) generator.selectTiles(camera(15.5f)).get(0);

    assertEquals(15, tile.getZoom());
  }

  @Test
  public void tilesUnderAnEmptyTileAreSkipped() {
    TileFilter filter = new TileFilter();
    RouteSelectionCallback generator =
        new StandardTileFactory().createGenerator(Material.BASE, 256, false, filter);
    MapHost centerTile = MapHost.forPoint(15, CENTER.getX(), CENTER.getY(), null);
    MapHost parent = generator.fallbackFor(centerTile, CENTER);
    long revision = filter.getRevision();

    filter.exclude(parent);
    filter.exclude(parent);

    assertEquals(revision + 1, filter.getRevision());
    assertFalse(generator.selectTiles(camera(15f)).contains(centerTile));
    assertFalse(filter.accepts(centerTile));
  }

  @Test
  public void fallbackIsTheParentTileUpToTheTop() {
    RouteSelectionCallback generator =
        new StandardTileFactory().createGenerator(Material.BASE, 256, false, new TileFilter());

    assertEquals(new MapHost(14, 5, 9), generator.fallbackFor(new MapHost(15, 11, 18), CENTER));
    assertNull(generator.fallbackFor(new MapHost(0, 0, 0), CENTER));
  }

  @Test
  public void defaultPickerTakesCoarserTilesAroundTheView() {
    TileFilter filter = new TileFilter();
    MapCamera camera = camera(15f);
    List shown = new StandardTileFactory().createGenerator(Material.BASE, 256, false, filter)
        .selectTiles(camera);

    List around = new DefaultTileFactory().createPicker(Material.BASE, false, filter)
        .selectOutOfBoundsTiles(camera);

    assertFalse(around.isEmpty());
    for (MapHost tile : (List<MapHost>) around) {
      assertEquals(14, tile.getZoom());
      assertFalse(shown.contains(tile));
    }
    assertNull(new StandardTileFactory().createPicker(Material.BASE, false, filter));
  }
}
