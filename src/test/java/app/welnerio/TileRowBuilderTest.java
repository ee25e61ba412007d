package app.welnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentValues;

import com.google.android.maps.dalrorio.vector.Material;

import map.MapHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import tiledata.AreaSpec;
import tiledata.Label;
import tiledata.LabelCollection;
import tiledata.LabelFeature;
import tiledata.LabelText;
import tiledata.MapContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TileRowBuilderTest {

  private static LabelText text(final String text) {
    return text == null ? null : new LabelText() {
      @Override
      public String getText() {
        return text;
      }
    };
  }

  private static MapContext label(final String primary, final String secondary) {
    return new Label() {
      @Override public int getType() { return 7; }
      @Override public int getRank() { return 3; }
      @Override public LabelText getPrimaryLabel() { return text(primary); }
      @Override public LabelText getSecondaryLabel() { return text(secondary); }
    };
  }

  private static MapContext feature(final int type, final String... labels) {
    return new LabelFeature() {
      @Override public int getType() { return type; }
      @Override public int getRank() { return 1; }
      @Override public int getLabelCount() { return labels.length; }
      @Override public LabelText getLabel(int index) { return text(labels[index]); }
    };
  }

  private static MapContext area(final String... labels) {
    return new AreaSpec() {
      @Override public int getType() { return 11; }
      @Override public int getRank() { return 2; }
      @Override public int getLabelCount() { return labels.length; }
      @Override public LabelText getLabel(int index) { return text(labels[index]); }
    };
  }

  private static LabelCollection tile(final MapHost host, final MapContext... features) {
    return new LabelCollection() {
      @Override public MapHost getHost() { return host; }
      @Override public Material getTileType() { return Material.VECTOR; }
      @Override public boolean exceedsLimit() { return false; }
      @Override public int getFeatureCount() { return features.length; }
      @Override public MapContext getFeature(int index) { return features[index]; }
      @Override public boolean isPartial() { return false; }
    };
  }

  @Test
  public void eachLabelledFeatureOfATileBecomesARow() {
    List<ContentValues> rows = new TileRowBuilder().buildRows(tile(new MapHost(14, 8700, 5900),
        label("Main", "St"),
        feature(3, "unlabelled kind"),
        feature(2, "Cafe", "Bar"),
        area("Park"),
        label(null, "Lake"),
        feature(2)), 4);

    assertEquals(4, rows.size());
    assertEquals("Main St", rows.get(0).getAsString("label"));
    assertEquals("Cafe Bar", rows.get(1).getAsString("label"));
    assertEquals("Park", rows.get(2).getAsString("label"));
    assertEquals("Lake", rows.get(3).getAsString("label"));
    // The index of a feature is its place in the tile, skipped features included.
    assertEquals(Integer.valueOf(2), rows.get(1).getAsInteger("feature_index"));
    assertEquals(Integer.valueOf(4), rows.get(3).getAsInteger("feature_index"));
    assertEquals(Integer.valueOf(3), rows.get(0).getAsInteger("rank"));
    assertEquals(Integer.valueOf(4), rows.get(0).getAsInteger("shard_id"));
    assertEquals(Integer.valueOf(Material.VECTOR.getId()), rows.get(0).getAsInteger("tile_type"));
  }

  @Test
  public void neighbouringTilesGetTheirOwnKeys() {
    long key = new TileRowBuilder().buildRows(
        tile(new MapHost(14, 8700, 5900), label("A", null)), 0).get(0).getAsLong("tile_key");
    assertNotEquals(key, (long) new TileRowBuilder().buildRows(
        tile(new MapHost(14, 8701, 5900), label("A", null)), 0).get(0).getAsLong("tile_key"));
    assertNotEquals(key, (long) new TileRowBuilder().buildRows(
        tile(new MapHost(14, 8700, 5901), label("A", null)), 0).get(0).getAsLong("tile_key"));
    assertNotEquals(key, (long) new TileRowBuilder().buildRows(
        tile(new MapHost(15, 8700, 5900), label("A", null)), 0).get(0).getAsLong("tile_key"));
  }
}
