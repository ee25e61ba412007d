/*
 * Wraps a ProgressListener so every event reaches it unchanged, while success, failure and status
 * events first store a fixed PrefetchState on the service. The state is chosen when the callback
 * is built, so the service takes it on only once the job reports an outcome or a status.
 */
package com.google.googlenav.prefetch.android;

import app.prefetch.ProgressListener;
import app.prefetch.Stoppable;

class ForwardingCallback implements ProgressListener {
	final ProgressListener listener;
	final PrefetchState state;
	final BasePrefetcherService service;

	ForwardingCallback(BasePrefetcherService service,
	                        ProgressListener listener,
	                        PrefetchState state) {
		this.service = service;
		this.listener = listener;
		this.state = state;
	}

	@Override
	public void onTaskDone(Stoppable task) {
		listener.onTaskDone(task);
	}
	
	@Override
	public void onProgress(int total, int remaining) {
		listener.onProgress(total, remaining);
	}

	@Override
	public void onStarted() {
		listener.onStarted();
	}

	@Override
	public void onSucceeded() {
		service.state = state;
		listener.onSucceeded();
	}

	@Override
	public void onFailed() {
		service.state = state;
		listener.onFailed();
	}

	@Override
	public void onStatus(int status) {
		service.state = state;
		listener.onStatus(status);
	}
}
