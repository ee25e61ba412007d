package com.google.android.maps.dalrorio.app;

/**
 * The resources of one default layer: its name, label, icon and bitmap, and the filter indexes
 * it shows. No filters means every filter.
 */
class LayerSpec {
  final LayerManager manager;
  final int nameResId;
  final int labelResId;
  final int iconResId;
  final int bitmapResId;
  final int[] filters;

  LayerSpec(LayerManager manager, int nameResId, int labelResId, int iconResId, int bitmapResId,
      int... filters) {
    this.manager = manager;
    this.nameResId = nameResId;
    this.labelResId = labelResId;
    this.iconResId = iconResId;
    this.bitmapResId = bitmapResId;
    this.filters = filters;
  }
}
