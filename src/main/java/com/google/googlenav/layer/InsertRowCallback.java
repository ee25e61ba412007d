package com.google.googlenav.layer;

import android.content.ContentValues;

/**
 * Writes one layer row to the LayerInfoProvider.
 */
class InsertRowCallback implements Runnable {
  final LayerInfoUpdater owner;
  final ContentValues values;

  InsertRowCallback(LayerInfoUpdater owner, ContentValues values) {
    this.owner = owner;
    this.values = values;
  }

  @Override
  public void run() {
    owner.getContentResolver().insert(LayerInfoProvider.CONTENT_URI, values);
  }
}
