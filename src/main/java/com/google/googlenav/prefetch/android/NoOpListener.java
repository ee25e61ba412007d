/*
 * Stoppable that ignores stop and always reports not stopped; it keeps the service reference but
 * never uses it.
 */
package com.google.googlenav.prefetch.android;

import app.prefetch.Stoppable;

class NoOpListener implements Stoppable {
	final BasePrefetcherService service;
	NoOpListener(BasePrefetcherService service) {
		this.service = service;
	}

	@Override
	public void stop() {
	}

	@Override
	public boolean isStopped() {
		return false;
	}
}
