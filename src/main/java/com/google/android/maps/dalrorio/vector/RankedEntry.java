package com.google.android.maps.dalrorio.vector;

import tiledata.MapContext;

/**
 * An entry that stands for one feature of a tile, such as a search result's label, and sorts by
 * that feature's rank.
 */
public interface RankedEntry {

  MapContext getItem();
}
