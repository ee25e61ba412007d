/*
 * Coalescing task from MainPage.startLoadTask whose deferred run calls register, pushing the page
 * back and restoring its route.
 */
package app.layer;

import com.google.googlenav.android.UiThreadHandler;

import task.RequestCallback;
import log.CoalescingTask;

class ReloadTask extends CoalescingTask {
  private final MainPage owner;

  ReloadTask(MainPage owner, RequestCallback requestCallback,
      UiThreadHandler executor, boolean useNetworkStatus) {
    super(requestCallback, executor, useNetworkStatus);
    this.owner = owner;
  }

  @Override
  protected void runDeferred() {
    owner.register();
  }
}
