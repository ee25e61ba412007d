package com.google.googlenav.friend.checkins;

import app.layer.BackgroundFeatureSetManager;

import com.google.googlenav.ExecutorProvider;

/**
 * Lazily creates a single instance of the {@link BackgroundFeatureSetManager}
 * shared by all the components that use this provider.
 */
public class SharedStoreProvider {
  private BackgroundFeatureSetManager store;
  
  /**
   * Synchronized so that concurrent first calls create only one manager. The instance belongs to
   * this provider object and is not global.
   */
  public synchronized BackgroundFeatureSetManager getStore() {
    if (store == null) {
      store = new BackgroundFeatureSetManager(ExecutorProvider.getExecutor());
    }
    return store;
  }
}
