/*
 * Map coordinates tagged with the layer they were requested for, used as keys of the layer-aware
 * cache; equality covers both the base coordinates and the layer, the layer compared by identity.
 */
package indoor.tiles;

/**
 * {@link map.MapHost} extended with a {@link model.LayerParams} object.
 * This object serves as the index for the layer-enabled cache.
 */
public class LayerCoords extends map.MapHost {
  private final model.LayerParams layer;

  public LayerCoords(map.MapHost coords, model.LayerParams layer) {
    super(coords.getZoom(), coords.getX(), coords.getY(), coords.getTag());
    this.layer = layer;
  }

  @Override
  public map.MapHost transform(model.MapTransform xform) {
    // Re-wraps the transformed base coordinates so the result keeps its layer.
    return new LayerCoords(super.transform(xform), layer);
  }

  public model.LayerParams getLayer() {
    return layer;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // Equal instances hold the same layer object, so this stays consistent with equals.
    return super.hashCode() * 37 + layer.hashCode();
  }

  /** {@inheritDoc} */
  @Override
  public boolean equals(Object o) {
    return o == this ||
        ((o instanceof LayerCoords) &&
        super.equals(o) && sameLayer((LayerCoords) o));
  }

  public boolean sameLayer(LayerCoords c) {
    // Identity test: two distinct layer objects with equal contents count as different layers.
    return layer == c.layer;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("[layer: ").append(layer.getId());
    sb.append(" params: ");
    String[] params = layer.getParams();
    // Params alternate key and value, so the array length must be even.
    for (int i = 0; i < params.length; i += 2) {
      sb.append(params[i]).append('=').append(params[i + 1]);
    }
    return sb.append(" coords: ").append(super.toString()).append(']').toString();
  }

}
