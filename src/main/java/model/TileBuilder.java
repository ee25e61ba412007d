package model;

import com.google.android.maps.dalrorio.vector.Material;

import map.MapHost;
import mapmodel.LabelStyle;
import tiledata.LabelCollection;
import tiledata.MapContext;

/**
 * Builds the tile of a data layer: the labels found at one tile's coordinates, with the style
 * they share and the time their data runs out.
 */
public class TileBuilder {
  private LabelStyleBuilder style;
  private MapHost coords;
  private MapContext[] labels;
  private long expiration = -1L;

  public TileBuilder setStyle(LabelStyleBuilder style) {
    this.style = style;
    return this;
  }

  public TileBuilder setCoords(MapHost coords) {
    this.coords = coords;
    return this;
  }

  public TileBuilder setLabels(MapContext[] labels) {
    this.labels = labels;
    return this;
  }

  /** When the tile's data runs out, in ms UTC, or -1 for never. */
  public TileBuilder setExpiration(long expiration) {
    this.expiration = expiration;
    return this;
  }

  public LabelCollection build() {
    return new LayerTile(coords, labels, style.build(), expiration, Material.LAYER_TILES);
  }

  /** A layer or route tile: its labels are its features, in the order the answer gave them. */
  public static class LayerTile implements LabelCollection {
    private final MapHost coords;
    private final MapContext[] labels;
    private final LabelStyle style;
    private final long expiration;
    private final Material type;

    public LayerTile(MapHost coords, MapContext[] labels, LabelStyle style, long expiration,
        Material type) {
      this.coords = coords;
      this.labels = labels;
      this.style = style;
      this.expiration = expiration;
      this.type = type;
    }

    @Override
    public MapHost getHost() {
      return coords;
    }

    /** The store keeps at most 20 labels of a tile and drops the rest without marking it. */
    @Override
    public boolean exceedsLimit() {
      return false;
    }

    @Override
    public Material getTileType() {
      return type;
    }

    @Override
    public int getFeatureCount() {
      return labels.length;
    }

    @Override
    public MapContext getFeature(int index) {
      return labels[index];
    }

    @Override
    public boolean isPartial() {
      return false;
    }
  }
}
