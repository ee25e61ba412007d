package com.google.googlenav.prefetch.android;

import app.prefetch.ProgressListener;
import app.prefetch.StopListener;

/**
 * A listener that cleans up the service and reports failure when a task is
 * stopped.
 *
 */
class PrefetchDoneCallback implements StopListener {
	final ProgressListener listener;
	final BasePrefetcherService service;

	PrefetchDoneCallback(BasePrefetcherService service, ProgressListener listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void onStopped() {
		// Cleanup runs before the listener hears of the failure.
		service.cleanup();
		listener.onFailed();
	}
}
