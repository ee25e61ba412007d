package indoor.tiles;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import model.Callback;
import model.Label;

import java.io.File;
import java.util.Locale;

/**
 * Tile store for layer tiles loaded from the Dash server. Only
 * {@link LayerCoords} are accepted as tile coordinates.
 */
public class DashLayerTileStore extends TileLayer {

  /**
   * Fields of a label's category message for its description, its details, whether it is
   * highlighted, its source type and the id of the indoor building it lies in. The code names no
   * tags for them, so these numbers are this build's own choice, above every tag the code uses
   * for that message (2 to 10).
   */
  private static final int DESCRIPTION = 11;
  private static final int DETAILS = 12;
  private static final int HIGHLIGHTED = 13;
  private static final int SOURCE_TYPE = 14;
  private static final int INDOOR_ID = 15;

  public DashLayerTileStore(settings.LocationController loc, int cacheSize, Locale locale, File cacheDir) {
    super(loc, "lts", Material.LAYER_TILES, 256, null, 0, 0, 1f, true, locale, false, cacheDir,
        null);
  }

  /** {@inheritDoc} */
  @Override
  public void requestTile(map.MapHost coords, TileListener listener) {
    // Other coordinate types are rejected here, because LayerTileCache casts every entry to
    // LayerCoords.
    if (!(coords instanceof LayerCoords)) {
      throw new ClassCastException("DashServerLayerTileStore only supports LayerCoords");
    }
    super.requestTile(coords, listener);
  }

  /** {@inheritDoc} */
  @Override
  public model.LayerSource fetchTile(map.MapHost coords, boolean allowNetwork) {
    if (!(coords instanceof LayerCoords)) {
      throw new ClassCastException("DashServerLayerTileStore only supports LayerCoords");
    }
    return super.fetchTile(coords, allowNetwork);
  }

  /** {@inheritDoc} */
  @Override
  public Material getProjection() {
    return Material.LAYER_TILES;
  }

  /** {@inheritDoc} */
  @Override
  protected Tile createTile() {
    return new LayerTileCache(Config.getInstance().getClock());
  }

  /**
   * Extract label data from the given proto and return it, or null if it
   * holds no label for the given tile.
   */
  static tiledata.MapContext parseTile(ProtoBuf response, mapmodel.LabelStyle style,
      map.MapHost tileCoords) {
    // Requires status 0 and at least one entry in both fields 2 and 3. Only the first entry of
    // each is used.
    if (response.getInt(1) != 0 || response.getCount(3) == 0
        || response.getCount(2) == 0) {
      // Error status or no labels.
      return null;
    }
    ProtoBuf labelPoint = response.getProtoBuf(3, 0);
    if (!labelPoint.has(31)) {
      // No location information available.
      return null;
    }
    mapmodel.GeoPoint point = app.core.ProtoConverter.fromProtoPoint(
        labelPoint.getProtoBuf(31));

    // A label is kept only when its point lies inside the requested tile's bounds.
    if (!tileCoords.getBounds().contains(point)) {
      // Ignore data that wasn't requested for this tile.
      return null;
    }

    ProtoBuf category = response.getProtoBuf(2, 0);
    String label = category.getString(2);
    String urlSnippet = getOptionalString(category, 3);
    String url = getOptionalString(category, 4);
    String phone = getOptionalString(category, 10);
    String description = getOptionalString(category, DESCRIPTION);
    String details = category.has(DETAILS) ? category.getString(DETAILS) : null;
    boolean highlighted = category.has(HIGHLIGHTED) && category.getBool(HIGHLIGHTED);
    int sourceType = category.has(SOURCE_TYPE) ? category.getInt(SOURCE_TYPE) : 0;
    map.model.PropertySet properties = new map.model.PropertySet();
    if (category.has(INDOOR_ID)) {
      properties.put(map.model.PropertyType.INDOOR,
          new map.model.IndoorBuilding(category.getString(INDOOR_ID)));
    }

    // Integer division: a field 7 of 127 gives icon 12. An absent field gives 0.
    int iconId = category.has(7) ? category.getInt(7) / 10 : 0;

    String revision = getRevisionString(labelPoint);
    int[] typeFlags = new int[0];
    
    model.Callback callback = Callback.DEFAULT;
   
    // A label that cannot be parsed leaves the callback at DEFAULT.
    try {
      callback = Callback.parse(label);
    } 
    catch (IllegalArgumentException e) {
      // Do nothing. Use default.
    }
    
    return Label.create(tileCoords, point, urlSnippet, revision, url, callback, phone,
        new mapmodel.PropertyLabelStyle(style, properties), iconId, 0, typeFlags, description,
        details, highlighted, sourceType);
  }

  private static String getRevisionString(ProtoBuf response) {
    // Empty when field 34 is absent or negative; a value of 5 gives "5".
    String revision = "";
    if (response.has(34)) {
      int serverRev = response.getInt(34);
      if (serverRev >= 0) {
        revision = String.valueOf(serverRev);
      }
    }
    return revision;
  }

  /**
   * Returns the String value stored in the <code>ProtoBuf</code> at the given field, if
   * there is one, otherwise returns an empty <code>String</code>.
   */
  private static String getOptionalString(ProtoBuf protoBuf, int fieldTag) {
    // Missing fields become "" rather than null.
    return protoBuf.has(fieldTag) ? protoBuf.getString(fieldTag) : "";
  }

}
