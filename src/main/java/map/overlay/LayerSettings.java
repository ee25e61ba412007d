package map.overlay;

/**
 * The user's settings for a vector map layer.
 */
class LayerSettings {
  // The user has not asked for it: off until a setting turns it on.
  private boolean preserveBlueEnabled = false;

  /** Whether the user asked for placed items to keep the map's blue marker (mode 2). */
  boolean isPreserveBlueEnabled() {
    return preserveBlueEnabled;
  }
}
