package com.google.googlenav.android;

import core.BaseCallback;

/**
 * Callback that initializes the map state.
 */
class AndroidStateCallback extends BaseCallback {
  ExternalIntents intents;
  
  @Override
  public void initializeState() {
    // intents must be assigned before this runs, because the map state is reached through
    // intents.state.
    intents.state.getMapState().init();
  }
}
