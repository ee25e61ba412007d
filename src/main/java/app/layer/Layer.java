package app.layer;

import com.google.googlenav.Container;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;

import geo.LayerContext;
import geo.LayerServices;

/**
 * Base of the layers that show features on the map. A dirty layer is drawn again on the next
 * pass. Each layer keeps the host screen, the map's services and view, its overlay controller
 * and the container of the items it shows.
 */
public abstract class Layer {
  protected final UiHost host;
  protected final LayerServices services;
  protected final LayerContext viewport;
  protected final LayerController controller;

  /**
   * The items the layer shows; layers built without one set it later.
   */
  protected Container container;

  private boolean dirty;
  private boolean active;

  protected Layer(UiHost host, LayerServices services, LayerContext viewport,
      LayerController controller) {
    this(host, services, viewport, controller, null);
  }

  protected Layer(UiHost host, LayerServices services, LayerContext viewport,
      LayerController controller, Container container) {
    this.host = host;
    this.services = services;
    this.viewport = viewport;
    this.controller = controller;
    this.container = container;
  }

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
