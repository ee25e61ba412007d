package app.layer;

/**
 * Base of the layers that show features on the map. A dirty layer is drawn again on the next
 * pass.
 */
public abstract class Layer {
  private boolean dirty;

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * Returns the kind of layer, such as 0 for search results or 13 for a location bubble.
   */
  public abstract int getLayerType();

  /**
   * A layer is suppressed only where a subclass says so.
   */
  public boolean isSuppressed() {
    return false;
  }
}
