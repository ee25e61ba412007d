/*
 * Process-wide holder and switch that maps a layer's type number to its view provider. getInstance
 * returns null until setInstance has been called. createLayer casts the layer for the types that
 * need a specific class. It returns null for types 5, 19 and 22 and throws for any type not
 * listed.
 */
package app.layer;

import app.photos.ImageCache;

public class LayerFactory {

  private static LayerFactory instance;

  public static LayerFactory getInstance() {
    return instance;
  }

  public static void setInstance(LayerFactory factory) {
    instance = factory;
  }

  public ViewProvider createLayer(Layer layer, ImageCache icons) {
    switch (layer.getLayerType()) {
      case 3:
        return new FriendRowBuilder(layer);
      case 1:
        return new BubbleViewProvider((DirectionsLayer) layer);
      case 21:
        return new ViewFactory((MainPage) layer);
      case 0:
      case 2:
      case 6:
      case 7:
      case 11:
      case 16:
      case 18:
      case 23:
        // These eight types share the generic builder, which also gets the image cache. Type 15
        // gets the gated variant with the same arguments.
        return new FeatureActionBuilder(layer, icons);
      case 15:
        return new GatedFeatureActionBuilder(layer, icons); 
      case 13:
        return new ContextBubbleLayer(layer);
      case 24:
        return new ResultListLayer((TransitListController) layer);
      case 5:
      case 19:
      case 22:
        return null;
      default:
        throw new RuntimeException("Unknown Layer: " + layer);
    }
  }
}
