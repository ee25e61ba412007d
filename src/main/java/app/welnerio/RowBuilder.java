package app.welnerio;

import android.content.ContentValues;

import java.util.List;

import model.LayerSource;

/**
 * Converts layers of a tile into rows of content values to insert into the
 * index.
 */
interface RowBuilder {
  /**
   * Must return a list, possibly empty. insertTile iterates it directly.
   */
  List<ContentValues> buildRows(final LayerSource layer, final int shard);
}
