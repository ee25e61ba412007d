/*
 * Background task started when client parameters have offline maps off. If the manager holds any
 * current, completed or queued area, it cancels the prefetch service, resets the manager and
 * refreshes feature flags.
 */
package app.prefetch2;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.googlenav.prefetch.android.BasePrefetcherService;
import com.google.googlenav.prefetch.android.StopReason;

import task.RequestCallback;
import task.TaskRunner;

/**
 * Clears all offline areas once offline maps have been turned off.
 */
final class OfflineDisableTask extends TaskRunner {
  OfflineDisableTask(RequestCallback callback) {
    super(callback);
  }

  @Override
  public void execute() {
    OfflineAreaManager prefetcher = OfflineAreaManager.getInstance();
    if (prefetcher != null) {
      if (prefetcher.currentArea != null || !prefetcher.areas.isEmpty() || !prefetcher.queuedAreas.isEmpty()) {
        BasePrefetcherService.cancelPrefetch(StopReason.OFFLINE_TURNED_OFF);
        OfflineAreaManager.getInstance().reset();
        FeatureFlags.refresh();
      }
    }
  }
}
