/*
 * Coalescing task whose deferred run redraws the owning details layer's view. The handler and
 * uiDispatch flag passed to the base class configure dispatch.
 */
package app.layer;

import com.google.googlenav.android.UiThreadHandler;
import log.CoalescingTask;
import task.RequestCallback;

class RefreshAction extends CoalescingTask {
	final DetailsLayer owner;

	RefreshAction(DetailsLayer owner, RequestCallback requestCallback, UiThreadHandler uiThreadHandler, boolean uiDispatch) {
		super(requestCallback, uiThreadHandler, uiDispatch);
		this.owner = owner;
	}

	@Override
  protected void runDeferred() {
		owner.updateView();
	}
}
