package com.google.googlenav.layer;

/**
 * Deletes every layer row of the LayerInfoProvider.
 */
class ClearLayerInfoCallback implements Runnable {
  final LayerInfoUpdater owner;

  ClearLayerInfoCallback(LayerInfoUpdater owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.getContentResolver().delete(LayerInfoProvider.CONTENT_URI, null, null);
  }
}
