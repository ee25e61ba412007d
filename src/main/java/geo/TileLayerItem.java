package geo;

import com.google.googlenav.common.util.MemoryUsage;
import com.google.googlenav.common.util.MemoryUsageProvider;
import com.google.googlenav.layer.CenterItem;
import com.google.googlenav.layer.CenterPoint;

/**
 * One item of a layer tile: an item of a layer listed at a center point, with the zoom level of
 * the tile it was loaded for.
 */
public class TileLayerItem implements MemoryUsageProvider {
   private final CenterItem item;
   private final CenterPoint point;
   private int zoomLevel;

   public TileLayerItem(CenterItem item, CenterPoint point) {
      this.item = item;
      this.point = point;
   }

   public void setZoomLevel(int zoomLevel) {
      this.zoomLevel = zoomLevel;
   }

   /**
    * Counts the characters of the layer and item ids, two bytes each; the point is shared by the
    * items listed at it and is not counted here.
    */
   @Override
   public MemoryUsage getMemoryUsage() {
      String layerId = this.item.getLayerId();
      String id = this.item.getId();
      int chars = (layerId == null ? 0 : layerId.length()) + (id == null ? 0 : id.length());
      return new MemoryUsage("item", 2 * chars);
   }
}
