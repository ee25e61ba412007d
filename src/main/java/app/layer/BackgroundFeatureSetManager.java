/*
 * Hands out feature set Containers from an in-memory map and starts a FeatureSetLoader when an id
 * is missing. Results go to the caller's FeatureSetCallback either directly or posted through a
 * UiThreadHandler. Staged loading runs as a SaveFeatureSetTask. Saved state lives under one
 * preference prefix that failure logging also wipes.
 */
package app.layer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.googlenav.Container;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.PreferenceStore;

import log.Logger;
import task.RequestCallback;

/**
 * The BackgroundFeatureSetManager is a lightweight cache of recently returned
 * feature sets.
 */
public class BackgroundFeatureSetManager {


  /**
   * Wrapped as synchronized so concurrent gets and puts do not corrupt the HashMap; lookups box
   * the int id, so entries must be keyed by Integer.
   */
  Map cache = Collections.synchronizedMap(new HashMap());

  private final RequestCallback service;


  public BackgroundFeatureSetManager(RequestCallback service) {
    this.service = service;
  }

  public void preloadAll() {
    // Preloads stage 3 with no container, handler or callback to report to.
    loadFeatureSet(3, null, null, null);
  }

  public void loadFeatureSet(int stage,
                             Container tm,
                             UiThreadHandler uiThreadHandler,
                             Completable callback) {
    new SaveFeatureSetTask(this, service, stage, tm, callback, uiThreadHandler).execute();
  }

  public void getFeatureSet(int featureId, UiThreadHandler uiThreadHandler, FeatureSetCallback callback) {

    Container result = (Container)cache.get(featureId);
    // On a miss, nothing is delivered here; the request and callback are handed to a new loader
    // instead.
    if (result == null) {
      new FeatureSetLoader(this,
                           service,
                           featureId,
                           callback,
                           uiThreadHandler).start();
    } else {
      deliverFeatureSet(result, callback, uiThreadHandler);
    }
  }

  void deliverFeatureSet(Container result,
                                 FeatureSetCallback callback,
                                 UiThreadHandler uiThreadHandler) {
    // With a handler, the callback runs later through a DeliveryRunnable posted to it; without
    // one, it runs at once on the calling thread.
    if (uiThreadHandler != null) {
      uiThreadHandler.postRunnable(new DeliveryRunnable(this, callback, result), false);
    } else {
      callback.onResult(result);
    }
  }

  public static void clearSavedState(PreferenceStore store) {
    // Removes every stored key that starts with "SAVED_BGFS_".
    store.removeWithPrefix("SAVED_BGFS_");
  }

  static void logClearFailure(PreferenceStore store,
                              Throwable t,
                              String failureDebugString) {
    // The debug string is appended to the tag with no separator, and saved state is cleared after
    // every logged failure.
    Logger.logException("BACKGROUND_FEATURE_SET_MANAGER" + failureDebugString, t);
    clearSavedState(store);
  }
}
