package com.google.android.maps.dalrorio.vector;

import android.os.Bundle;
import util.Logger;

/**
 * Map state information which is transferred via a bundle on an
 * onSaveInstanceState call.
 * 
 */
public class SavedMapState {

  /**
   * Bundles carrying any other version are rejected on restore. Change this when the written
   * camera fields change.
   */
  private static final int VECTOR_STATE_VERSION = 3;

  private final CameraPosition mapState;

  public SavedMapState(CameraPosition mapState) {
    this.mapState = mapState;
  }

  /**
   * Restores the state from a bundle, or returns null if it can't be loaded.
   */
  public static SavedMapState restoreFromBundle(Bundle bundle) {
    SavedMapState savedState = null;
    // A missing version key reads as 0 and fails the check, so a null, foreign or outdated bundle
    // returns null with a warning.
    if (bundle != null && bundle.getInt("vector.version") == VECTOR_STATE_VERSION) {
      savedState = new SavedMapState(CameraPosition.fromBundle(bundle));
    } else {
      Logger.warn("VectorMapSavedState",
          "Couldn't load from bundle");
    }
    return savedState;
  }

  public CameraPosition getPosition() {
    return mapState;
  }

  /**
   * Writes the state to a bundle.
   */
  public void saveToBundle(Bundle bundle) {
    // Written under the same key restoreFromBundle checks.
    bundle.putInt("vector.version", VECTOR_STATE_VERSION);
    mapState.writeToBundle(bundle);
  }
}
