/*
 * Buffers index changes as content provider operations (inserts built from tiles, shard updates,
 * and deletes by tile, shard or tile type) and applies them to the index provider in batches. Each
 * public write method first checks that the material has a row builder, then queues its
 * operations; the queue is applied once it holds BATCH_SIZE entries or when flush is called. The
 * resolver, builder map and queue are set in initialize and nulled in release, so writes need an
 * initialized store. Selections use the same tile_type, tile_key and shard_id columns that
 * TileRowBuilder fills.
 */
package app.welnerio;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.DatabaseUtils;
import android.os.RemoteException;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.provider.WelneRioProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CachedStore;
import indoor.tiles.TileWriter;
import model.LayerSource;
import map.MapHost;
import util.Logger;

/**
 * Writes the offline index using a content provider.
 */
public class WelneRioWriter extends CachedStore implements TileWriter {
  // Max number of operations to batch before committing them.
  private static int BATCH_SIZE = 100;
  /**
   * The only instance, since the constructor is private.
   */
  private static final WelneRioWriter INSTANCE =
      new WelneRioWriter();
  private ContentResolver resolver;
  private Map<Material, RowBuilder> handlers;
  private ArrayList<ContentProviderOperation> pendingOps;

  @Override
  protected void initialize(final Context context) {
    resolver = appContext.getContentResolver();
    // Row builders by tile type.
    TileRowBuilder labelBuilder = new TileRowBuilder();
    handlers = new HashMap<Material, RowBuilder>();
    // Only Material.VECTOR has a builder, so every write method returns early for other materials.
    handlers.put(Material.VECTOR, labelBuilder);
    pendingOps = new ArrayList<ContentProviderOperation>();
  }

  @Override
  protected void release() {
    resolver = null;
    handlers = null;
    pendingOps = null;
  }

  private WelneRioWriter() {
  }

  /**
   * With BATCH_SIZE 100, queuing the 100th operation applies all 100 in one batch call.
   */
  private void enqueue(final ContentProviderOperation operation) {
    pendingOps.add(operation);
    if (pendingOps.size() >= BATCH_SIZE) {
      flushBatch();
    }
  }

  private void flushBatch() {
    // If any operation of the batch fails, every row at CONTENT_URI is deleted; a RemoteException
    // drops the batch with no further action.
    try {
      resolver.applyBatch(
          "com.google.googlenav.offline.search.WelneRioProvides", pendingOps);
    } catch (OperationApplicationException e1) {
      // Reset the index completely.
      resolver.delete(WelneRioProvider.CONTENT_URI, null, null);
    } catch (RemoteException e) {
      // Nothing to do.
    }
    // The queue is cleared after every apply, failed or not, so failed operations are not retried.
    pendingOps.clear();
  }

  @Override
  public void insertTile(
      final Material material, final LayerSource layer,
      final int shard) {
    RowBuilder handler = handlers.get(material);
    if (handler == null) {
      return;
    }
    List<ContentValues> rows = handler.buildRows(layer, shard);
    for (ContentValues row : rows) {
      ContentProviderOperation op =
          ContentProviderOperation
          .newInsert(WelneRioProvider.CONTENT_URI)
          .withValues(row)
          .build();
      enqueue(op);
    }
  }

  @Override
  public void updateShard(
      final Material material, final MapHost tileKey, final int shard) {
    if (handlers.containsKey(material) == false) {
      return;
    }

    // Built as "(tile_type=?) AND (tile_key=?)", with the selection arguments appended in the same
    // order as the placeholders.
    String where =
        DatabaseUtils.concatenateWhere(
            equalsClause("tile_type"),
            equalsClause("tile_key"));
    String[] args =
        DatabaseUtils.appendSelectionArgs(
            tileTypeArgs(material), tileKeyArgs(material, tileKey));
    // Rewrites shard_id on every row of this tile, moving it to another shard without rebuilding
    // its rows.
    ContentProviderOperation op =
        ContentProviderOperation
        .newUpdate(WelneRioProvider.CONTENT_URI)
        .withSelection(where, args)
        .withValue("shard_id", shard)
        .build();
    enqueue(op);
  }

  @Override
  public void deleteTile(
      final Material material, final MapHost tileKey) {
    if (handlers.containsKey(material) == false) {
      return;
    }

    String where =
        DatabaseUtils.concatenateWhere(
            equalsClause("tile_type"),
            equalsClause("tile_key"));
    String[] args =
        DatabaseUtils.appendSelectionArgs(
            tileTypeArgs(material), tileKeyArgs(material, tileKey));
    ContentProviderOperation op =
        ContentProviderOperation
        .newDelete(WelneRioProvider.CONTENT_URI)
        .withSelection(where, args)
        .build();
    enqueue(op);
  }

  @Override
  public void deleteShard(final Material material, final int shard) {
    if (handlers.containsKey(material) == false) {
      return;
    }

    // Matches every row of this tile type in the given shard.
    String where =
        DatabaseUtils.concatenateWhere(
            equalsClause("tile_type"),
            equalsClause("shard_id"));
    String[] args =
        DatabaseUtils.appendSelectionArgs(
            tileTypeArgs(material), shardIdArgs(shard));
    ContentProviderOperation op =
        ContentProviderOperation
        .newDelete(WelneRioProvider.CONTENT_URI)
        .withSelection(where, args)
        .build();
    enqueue(op);
  }

  @Override
  public void deleteAll(final Material material) {
    if (handlers.containsKey(material) == false) {
      return;
    }

    // Matches every row of this tile type, whatever its key or shard.
    String where = equalsClause("tile_type");
    String[] args = tileTypeArgs(material);
    ContentProviderOperation op =
        ContentProviderOperation
        .newDelete(WelneRioProvider.CONTENT_URI)
        .withSelection(where, args)
        .build();
    enqueue(op);
  }

  @Override
  public void flush(final Material material) {
    // The material is not used; everything queued for any material is applied.
    flushBatch();
  }

  private static String equalsClause(final String column) {
    return column + "=?";
  }

  private static String[] tileTypeArgs(final Material material) {
    // The id goes in as a decimal string, e.g. id 3 becomes "3", matching the integer stored in
    // tile_type.
    return new String[] { "" + material.getId() };
  }

  private static String[] tileKeyArgs(
      final Material material, final MapHost tileKey) {
    // Uses the first element of the index key, the same value TileRowBuilder stores as tile_key,
    // so selections match inserted rows.
    return new String[] {
        "" + Logger.toIndexKey(material, tileKey).first
    };
  }

  private static String[] shardIdArgs(final int shard) {
    return new String[] { "" + shard };
  }
}
