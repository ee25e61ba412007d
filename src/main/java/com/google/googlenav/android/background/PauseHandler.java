/*
 * Carries a pause event into the running app, flushing pending prefetch work before the map state
 * is paused.
 */
package com.google.googlenav.android.background;

import android.os.Bundle;

import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.AndroidState;
import com.google.googlenav.prefetch.android.PrefetchManager;
import com.google.googlenav.ui.UiHost;

/**
 * This class handles the pause event of GMM.
 */
public class PauseHandler {

  private final boolean finishing;

  public PauseHandler(Bundle b) {
    // A missing is_finishing extra counts as false, which is an ordinary pause.
    finishing = b.getBoolean("is_finishing", false);
  }

  public void handle() {
    AndroidGmmApplicationDelegate instance = AndroidGmmApplicationDelegate.getInstance();
    // If any link of this chain is absent, nothing happens at all. A missing prefetch manager
    // skips only the flush, and the map state is still paused.
    if (instance != null) {
      AndroidState appController = instance.getAppController();
      if (appController != null) {
        UiHost mapState = appController.getMapState();
        if (mapState != null) {
          PrefetchManager prefetchManager = PrefetchManager.getCurrentInstance();
          if (prefetchManager != null) {
            prefetchManager.flush();
          }
          mapState.pause(finishing);
        }
      }
    }
  }
}
