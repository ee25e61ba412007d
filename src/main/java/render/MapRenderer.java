package render;

import app.layer.Layer;

/**
 * Draws the markers of a search layer. Each search layer shows its places in the marker style of
 * its index, so the results of two searches tell apart on the map.
 */
public class MapRenderer implements RenderHelper {
  private final Layer layer;
  private int layerIndex;

  public MapRenderer(Layer layer) {
    this.layer = layer;
  }

  /** The layer's index changed; the markers take the style of the new one. */
  public void setLayerIndex(int layerIndex) {
    this.layerIndex = layerIndex;
    layer.setDirty(true);
  }

  /** The marker style of the layer's places. */
  public int getStyle() {
    return layerIndex;
  }
}
