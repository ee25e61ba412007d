package render;

/**
 * Draws a layer's items on the map; a layer that draws them in a style of its own makes one
 * (Layer.createRenderHelper).
 */
public interface RenderHelper {
}
