package app.layer;

/**
 * Activates a map layer later, when it was disabled at the time it was to be activated.
 */
class ResumeAction implements Runnable {
  private final MapLayerBase layer;

  private ResumeAction(MapLayerBase layer) {
    this.layer = layer;
  }

  static ResumeAction forLayer(MapLayerBase layer) {
    return new ResumeAction(layer);
  }

  /**
   * Activates the layer if it has been enabled since; a layer still disabled stays inactive.
   */
  @Override
  public void run() {
    if (layer.isEnabled()) {
      layer.onActivate();
    }
  }
}
