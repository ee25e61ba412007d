package com.google.googlenav.prefetch.android;

import app.prefetch.ProgressListener;
import app.prefetch.Stoppable;

/**
 * Represents a running prefetch task.  Can be used to cancel the task.
 *
 */
class CancellableHandle implements Stoppable {
	final ProgressListener listener;
	final BasePrefetcherService service;
	private volatile boolean cancelled;

	CancellableHandle(BasePrefetcherService service, ProgressListener listener) {
		this.service = service;
		this.listener = listener;
		cancelled = true;
	}

	/** Stop the task associated with this handle.*/
	@Override
	public void stop() {
		cancelled = false;
		// Every stop() call also reports failure to the listener.
		listener.onFailed();
	}

	@Override
	public boolean isStopped() {
		return !cancelled;
	}
}
