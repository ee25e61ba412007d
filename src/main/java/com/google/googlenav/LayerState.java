package com.google.googlenav;

import java.util.HashSet;
import java.util.Set;

/**
 * What the app keeps for its station pages: the ids of the tips the user chose, and whether the
 * activity is paused, so that a page's reload waits for the next resume.
 */
public class LayerState {
  private final Set tipStore = new HashSet();

  /**
   * True while the activity is paused (from its onPause until its onResume).
   */
  public boolean isReady() {
    return DeferredTaskQueue.paused;
  }

  /** The ids of the tips the user chose. */
  public Set getTipStore() {
    return tipStore;
  }
}
