package model;

import map.MapHost;
import mapmodel.GeoPoint;
import mapmodel.LabelStyle;
import tiledata.MapContext;

/**
 * A point label of a layer's tile: where it stands, the texts and style it shows, and the item
 * whose details open when it is tapped.
 */
public class Label implements MapContext {
  private final MapHost tile;
  private final GeoPoint point;
  private final String snippet;
  private final String revision;
  private final String url;
  private final Callback feature;
  private final String phone;
  private final LabelStyle style;
  private final int iconId;
  private final int rank;
  private final int[] typeFlags;

  private Label(MapHost tile, GeoPoint point, String snippet, String revision, String url,
      Callback feature, String phone, LabelStyle style, int iconId, int rank, int[] typeFlags) {
    this.tile = tile;
    this.point = point;
    this.snippet = snippet;
    this.revision = revision;
    this.url = url;
    this.feature = feature;
    this.phone = phone;
    this.style = style;
    this.iconId = iconId;
    this.rank = rank;
    this.typeFlags = typeFlags;
  }

  /**
   * A label of the given tile at the point. Absent texts are passed as empty strings; the
   * feature is {@link Callback#DEFAULT} for a label whose item is unknown.
   */
  public static Label create(MapHost tile, GeoPoint point, String snippet, String revision,
      String url, Callback feature, String phone, LabelStyle style, int iconId, int rank,
      int[] typeFlags) {
    return new Label(tile, point, snippet, revision, url, feature, phone, style, iconId, rank,
        typeFlags);
  }

  /** The item whose details the label stands for. */
  public Callback getFeature() {
    return feature;
  }

  /** A tile feature of kind 7, a label. */
  @Override
  public int getType() {
    return 7;
  }

  @Override
  public int getRank() {
    return rank;
  }

  public GeoPoint getPosition() {
    return point;
  }

  /** The short text shown for the label's item; empty when the tile gave none. */
  public String getSnippet() {
    return snippet;
  }

  /** The id of the icon the label is shown with in its layer. */
  public int getIconId() {
    return iconId;
  }
}
