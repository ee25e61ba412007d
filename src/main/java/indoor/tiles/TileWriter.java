package indoor.tiles;

import com.google.android.maps.dalrorio.vector.Material;

import map.MapHost;
import model.LayerSource;

/**
 * Keeps an index of the stored tiles up to date as tiles are stored, moved to another shard and
 * dropped. Changes may be held back until {@link #flush}.
 */
public interface TileWriter {

  void insertTile(Material material, LayerSource layer, int shard);

  void updateShard(Material material, MapHost tileKey, int shard);

  void deleteTile(Material material, MapHost tileKey);

  void deleteShard(Material material, int shard);

  void deleteAll(Material material);

  void flush(Material material);
}
