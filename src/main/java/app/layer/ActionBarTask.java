/*
 * Coalescing task that shows the action bar when it runs deferred; ActionBarLayoutMode.exit starts
 * one when it is not on the UI thread.
 */
package app.layer;

import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.UiThreadHandler;

import task.RequestCallback;
import log.CoalescingTask;

class ActionBarTask extends CoalescingTask {
  private final ActionBarLayoutMode owner;

  ActionBarTask(ActionBarLayoutMode owner, RequestCallback requestCallback,
      UiThreadHandler executor, boolean useNetworkStatus) {
    super(requestCallback, executor, useNetworkStatus);
    this.owner = owner;
  }

  @Override
  protected void runDeferred() {
    ActionBarController.getInstance().showBar();
  }
}
