/*
 * Queues a network check at the start of startup and, when that check finds no connection, may
 * reset prefetch state and schedule a fresh prefetch.
 */
package com.google.googlenav.android;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.StartupStage;
import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.Config;
import com.google.googlenav.prefetch.android.BasePrefetcherService;
import com.google.googlenav.prefetch.android.PrefetchSettingsFactory;
import com.google.googlenav.prefetch.android.PrefetchManager;
import com.google.googlenav.prefetch.android.StopReason;
import log.Timestamps;

public class StartupController {
  public void start() {
    // Passes itself in so that the task can call back into checkNetworkStale; the task is placed
    // at position -1 of the STARTUP_GMM stage.
    DeferredTaskQueue.postWithPosition(StartupStage.STARTUP_GMM,
        new NetworkCheckTask(this, false, true), -1);
  }

  /**
   * Compares the milliseconds elapsed since the client parameters' last update time with lastTime.
   * For example, currTime 10000 and lastNetwork 4000 give 6000, which triggers the reset only when
   * lastTime is below 6000.
   */
  final void checkNetworkStale(long lastTime) {
    long currTime = Config.getInstance().getClock().currentTimeMillis();
    long lastNetwork = ClientParameters.getInstance().getLastUpdateTime();
    // No network connection for too long: reset the prefetch state.
    if (currTime - lastNetwork > lastTime) {
      PrefetchSettingsFactory.getTaskReporter().clear();

      FeatureFlags.reset();

      PrefetchManager.getInstance().flush();

      BasePrefetcherService.requestPrefetch(StopReason.NO_NETWORK_CONNECTION_IN_A_LONG_TIME);

      // The new timestamp is what the next check receives as lastTime.
      Timestamps.update(
          "LAST_NETWORK_CONNECTED");
    }
  }
}
