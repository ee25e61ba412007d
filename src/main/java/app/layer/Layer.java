package app.layer;

/**
 * Base of the layers that show features on the map. A dirty layer is drawn again on the next
 * pass.
 */
public abstract class Layer {
  private boolean dirty;
  private boolean active;

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Has the layer drawn again; layers that fetch their content fetch it anew.
   */
  public void refresh() {
    setDirty(true);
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
