package render;

import app.layer.LocationBubbleLayer;

/**
 * Draws the marker of a looked-up point in the style of its bubble layer.
 */
public class BubbleLayerRenderer implements RenderHelper {
  private final LocationBubbleLayer layer;

  public BubbleLayerRenderer(LocationBubbleLayer layer) {
    this.layer = layer;
  }
}
