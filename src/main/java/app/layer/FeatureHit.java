package app.layer;

import com.google.googlenav.Feature;

/**
 * Represents a selectable item.
 */
public class FeatureHit {
  private final Layer layer;
  private final Feature feature;
  private final int index;
  /**
   * Squared distances sort in the same order as distances; a long leaves room for the penalty.
   */
  private long pixelDistanceSquared;
  private final boolean synthetic;
  private boolean visited;

  /**
   * Creates a FeatureHit.
   *
   * @param layer may be {@code null} for synthesized FeatureHits
   * @param feature may be {@code null} for synthesized FeatureHits
   * @param index the index of this item within the layer/feature that
   * registered it, {@code -1} for synthesized FeatureHits
   * @param pixelDistanceSquared the distance between this item and the data
   * coordinate that registered it
   */
  public static FeatureHit create(Layer layer, Feature feature, int index, long pixelDistanceSquared) {
    return new FeatureHit(layer, feature, index, pixelDistanceSquared, false);
  }

  /**
   * Has no layer, no feature and index -1, so no penalty is added.
   */
  public static FeatureHit createSynthetic(long pixelDistanceSquared) {
    return new FeatureHit(null, null, -1, pixelDistanceSquared, true);
  }

  private FeatureHit(Layer layer, Feature feature, int index, long pixelDistanceSquared, boolean synthetic) {
    this.layer = layer;
    this.feature = feature;
    this.index = index;
    this.pixelDistanceSquared = pixelDistanceSquared;
    this.synthetic = synthetic;

    // Hits on layers that are not suppressed get a slight penalty.
    if (layer != null && !layer.isSuppressed()) {
      this.pixelDistanceSquared += HitTester.PIXEL_PENALTY;
    }
    this.visited = false;
  }

  public Layer getLayer() {
    return layer;
  }

  public Feature getFeature() {
    return feature;
  }

  public int getIndex() {
    return index;
  }

  public long getPixelDistanceSquared() {
    return pixelDistanceSquared;
  }

  /**
   * Replaces the pixel distance of this hit.
   */
  public void setPixelDistanceSquared(long pixelDistanceSquared) {
    this.pixelDistanceSquared = pixelDistanceSquared;
  }

  public boolean isVisited() {
    return visited;
  }

  public void setVisited(boolean visited) {
    this.visited = visited;
  }

  public boolean isSynthetic() {
    return synthetic;
  }

  @Override
  public String toString() {
    return "layer=" + layer + ", feature=" + feature
        + ", index=" + index
        + ", pixelDistanceSquared=" + pixelDistanceSquared;
  }
}
