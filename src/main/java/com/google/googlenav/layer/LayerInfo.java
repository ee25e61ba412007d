package com.google.googlenav.layer;

/**
 * The data layer that comes with a search result: its id, its spec, and how often, in
 * milliseconds, its data is refreshed.
 */
public class LayerInfo {
  private final String id;
  private final LayerSpec spec;
  private final int refreshIntervalMillis;

  public LayerInfo(String id, LayerSpec spec, int refreshIntervalMillis) {
    this.id = id;
    this.spec = spec;
    this.refreshIntervalMillis = refreshIntervalMillis;
  }

  public LayerSpec getSpec() {
    return spec;
  }
}
