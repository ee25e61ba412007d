/*
 * Caches one map tile's layer data and decoded image in memory, grouping items first by layer id
 * and then by item id. Every read or write of layers or image records an access time. Passing
 * Long.MIN_VALUE as the time means the clock's current time is used instead. loadTime and loaded
 * track the last time items were added. clear, the image accessors and getMemoryUsage synchronize
 * on the tile, while the layer methods do not.
 */
package geo;

import com.google.common.collect.Lists;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.MemoryUsage;
import com.google.googlenav.common.util.MemoryUsageProvider;
import com.google.googlenav.layer.CenterItem;
import com.google.googlenav.layer.CenterPoint;
import graphics.Glyph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds layer id → (item id → TileLayerItem) plus an optional image. time records the last access.
 */
public class CachedTile implements MemoryUsageProvider {
   private final TileRequest key;
   /**
    * Long.MIN_VALUE until addLayers first runs with a non-null array; getExpiry returns it
    * whenever the tile holds items.
    */
   private long loadTime;
   private boolean loaded;
   private final Hashtable layers;
   /**
    * Last access time, overwritten by every layer or image accessor and by setTime.
    */
   private long time;
   private Glyph image;

   public CachedTile(TileRequest tile) {
      this.loadTime = -9223372036854775808L;
      this.key = tile;
      this.layers = new Hashtable();
      this.loaded = false;
   }

   /**
    * An empty tile reports the current clock time, while one holding items reports loadTime, which
    * addLayers sets each time it adds items.
    */
   public long getExpiry() {
      return this.isEmpty()?Config.getInstance().getClock().currentTimeMillis():this.loadTime;
   }

   public long getTime() {
      return this.time;
   }

   public void setTime(long time) {
      this.time = time;
   }

   public TileRequest getKey() {
      return this.key;
   }

   /**
    * Leaves key, time and loadTime untouched, so afterwards getExpiry falls back to the current
    * clock because the tile is empty.
    */
   public synchronized void clear() {
      this.layers.clear();
      this.image = null;
      this.loaded = false;
   }

   public boolean isLoaded() {
      return this.loaded;
   }

   public boolean isEmpty() {
      return this.layers.isEmpty();
   }

   /**
    * Reading counts as an access. Returns the item-id map for the layer, or null if the tile has
    * no items in that layer.
    */
   public Hashtable getLayer(String name, long time) {
      if(time == -9223372036854775808L) {
         this.time = Config.getInstance().getClock().currentTimeMillis();
      } else {
         this.time = time;
      }

      return (Hashtable)this.layers.get(name);
   }

   /**
    * Replaces all layers. A null array leaves the tile empty and not loaded, while any other
    * array, even an empty one, goes through addLayers and marks the tile loaded.
    */
   public void setLayers(CenterPoint[] points, long time) {
      this.layers.clear();
      if(points == null) {
         this.loaded = false;
      } else {
         this.addLayers(points, time);
      }

   }

   /**
    * Merges items into the existing layers, and null points does nothing, not even an access
    * stamp. A layer map is created on first use. An item id already present keeps its old entry,
    * so among duplicates the first one met in this backward walk, or in an earlier call, wins.
    */
   public void addLayers(CenterPoint[] points, long time) {
      if(points != null) {
         if(time == -9223372036854775808L) {
            this.time = Config.getInstance().getClock().currentTimeMillis();
         } else {
            this.time = time;
         }

         for(int i = points.length - 1; i >= 0; --i) {
            CenterPoint point = points[i];
            CenterItem[] items = point.getItems();

            for(int j = items.length - 1; j >= 0; --j) {
               CenterItem item = items[j];
               Hashtable layerItems = (Hashtable)this.layers.get(item.getLayerId());
               TileLayerItem existing = null;
               if(layerItems == null) {
                  layerItems = new Hashtable();
                  this.layers.put(item.getLayerId(), layerItems);
               } else {
                  existing = (TileLayerItem)layerItems.get(item.getId());
               }

               // Items already present in the layer are kept
               if(existing == null) {
                  TileLayerItem line = new TileLayerItem(item, point);
                  // Each new item takes its zoom level from this tile's key.
                  line.setZoomLevel(this.key.getZoom().getLevel());
                  layerItems.put(item.getId(), line);
               }
            }
         }

         // Stamped after the merge, so getExpiry reflects the latest load.
         this.loadTime = Config.getInstance().getClock().currentTimeMillis();
         this.loaded = true;
      }

   }

   public boolean hasImage() {
      return this.image != null;
   }

   public synchronized Glyph getImage(long time) {
      if(time == -9223372036854775808L) {
         this.time = Config.getInstance().getClock().currentTimeMillis();
      } else {
         this.time = time;
      }

      return this.image;
   }

   /**
    * Null or zero-length data clears the image instead of decoding; otherwise the whole array is
    * decoded by the configured glyph factory.
    */
   public synchronized void setImage(byte[] data, long time) {
      if(time == -9223372036854775808L) {
         this.time = Config.getInstance().getClock().currentTimeMillis();
      } else {
         this.time = time;
      }

      if(data != null && data.length != 0) {
         this.image = Config.getInstance().getGlyphFactory().decodeGlyph(data, 0, data.length);
      } else {
         this.image = null;
      }

   }

   /**
    * Reports two children under a LayerTile entry whose own size is 0: the image size and the
    * summed item sizes. For example, two layers whose items take 10, 20 and 5 bytes give a cache
    * child of 35.
    */
   @Override
   public synchronized MemoryUsage getMemoryUsage() {
      int total = 0;
      List usages = Lists.newArrayList();
      if(this.image != null) {
         usages.add(new MemoryUsage("image", this.image.getMemorySize()));
      }

      int layerTotal;
      // Sums the item totals across all layers. The image is reported separately from this
      // cache figure.
      for(Enumeration layerIter = this.layers.elements(); layerIter.hasMoreElements(); total += layerTotal) {
         layerTotal = 0;

         for(Enumeration itemIter = ((Hashtable)layerIter.nextElement()).elements(); itemIter.hasMoreElements(); layerTotal += ((TileLayerItem)itemIter.nextElement()).getMemoryUsage().bytes) {
            ;
         }
      }

      usages.add(new MemoryUsage("cache", total));
      return new MemoryUsage("LayerTile", 0, usages);
   }
}
