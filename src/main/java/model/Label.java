package model;

import map.MapHost;
import mapmodel.GeoPoint;
import mapmodel.PropertyLabelStyle;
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
  private final PropertyLabelStyle style;
  private final int iconId;
  private final int rank;
  private final int[] typeFlags;
  private final String description;
  private final String details;
  private final boolean highlighted;
  private final int sourceType;

  private Label(MapHost tile, GeoPoint point, String snippet, String revision, String url,
      Callback feature, String phone, PropertyLabelStyle style, int iconId, int rank,
      int[] typeFlags, String description, String details, boolean highlighted, int sourceType) {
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
    this.description = description;
    this.details = details;
    this.highlighted = highlighted;
    this.sourceType = sourceType;
  }

  /**
   * A label of the given tile at the point. Absent texts are passed as empty strings; the
   * feature is {@link Callback#DEFAULT} for a label whose item is unknown; the details are null
   * when the tile gave none.
   */
  public static Label create(MapHost tile, GeoPoint point, String snippet, String revision,
      String url, Callback feature, String phone, PropertyLabelStyle style, int iconId, int rank,
      int[] typeFlags, String description, String details, boolean highlighted, int sourceType) {
    return new Label(tile, point, snippet, revision, url, feature, phone, style, iconId, rank,
        typeFlags, description, details, highlighted, sourceType);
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

  /** The label's style, with the properties its tile gave it. */
  public PropertyLabelStyle getStyle() {
    return style;
  }

  /** The longer text of the label's item; empty when the tile gave none. */
  public String getDescription() {
    return description;
  }

  /** The details of the label's item, or null when the tile gave none. */
  public String getDetails() {
    return details;
  }

  /** Whether the tile marks the label as highlighted. */
  public boolean isHighlighted() {
    return highlighted;
  }

  /** The kind of source the label's item comes from, as the tile gave it (0 when absent). */
  public int getSourceType() {
    return sourceType;
  }
}
