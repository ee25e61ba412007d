package com.google.googlenav.ui.wizard;

import android.widget.CompoundButton;

import offline.api.OfflineMapController;
import offline.api.OfflineState;
import offline.api.OfflineStateListener;

/**
 * Settles a deferred check of the first box. OK applies it; any other state unchecks the box,
 * stopping the controller first on MISSING_DATA.
 */
class StateChangeListener implements OfflineStateListener {
  final CompoundButton button; 
  final SoundCheckListener listener;
  final OfflineMapController controller;
  
  StateChangeListener(final SoundCheckListener listener,
      final CompoundButton button, final OfflineMapController controller) {
    this.listener = listener;
    this.button = button;
    this.controller = controller;
  }
  
  @Override
  public void onStateChanged(OfflineState state) { 
    if (state == OfflineState.OK) {
      listener.applyChange(button);
    } else {
      if (state == OfflineState.MISSING_DATA) {
        controller.stop();
      }
      button.setChecked(false);
    }
  }
}
