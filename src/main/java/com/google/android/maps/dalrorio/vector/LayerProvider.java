package com.google.android.maps.dalrorio.vector;

import model.Label;

/**
 * A map item that stands for a label of the map's data, whose feature can be
 * shown when the item is tapped.
 */
public interface LayerProvider {
  Label getRenderState();
}
