package indoor.tiles;

import com.google.android.maps.dalrorio.vector.Material;

import log.Tracer;
import settings.LocationController;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A {@link TileLayer} for "vts" tiles that decodes them with a {@link ProtoTileLoader}.
 */
public class BaseTileStore extends TileLayer {
  private static final List DEFAULT_TYPES = Arrays.asList(Integer.valueOf(0),
      Integer.valueOf(11), Integer.valueOf(12));

  protected long expiryTime = -1L;

  public BaseTileStore(LocationController model, Material material, int numLevelGroups,
      float imageScaleFactor, Locale locale, boolean requiresDelta,
      File cacheDir, TileStoreContext context) {
    super(model, "vts" + material.getId() + suffixFor(model), material, 256, DEFAULT_TYPES,
        1, numLevelGroups, imageScaleFactor, false, locale, requiresDelta, cacheDir,
        context);
  }
  
  private static String suffixFor(LocationController model) {
   if (model == null || model.getName() == null
       || "DalroRio".equals(model.getName())) {
     return "";
   } else {
     return "_" + model.getName().replace(':', '_');
   }
  }
  
  @Override
  public void run() {
    Tracer.begin();
    try {
      super.run();
    } finally {
      Tracer.end();
    }
  }
  
  @Override
  protected Tile createTile() {
    return new ProtoTileLoader(this);
  }
  
  /**
   * Sets how long, in milliseconds, decoded tile data stays valid.
   *
   * @param timeoutInMillis validity in milliseconds, or a value of zero or less if no
   *        explicit expiration time applies
   */
  public void setExpiryTime(long timeoutInMillis) {
    this.expiryTime = timeoutInMillis;
  }
}
