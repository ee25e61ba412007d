package com.google.googlenav.prefetch.android;

import android.os.Binder;

/**
 * Binder handed to bound clients, which cast it and call getService to reach the service.
 */
public class PrefetchBinder extends Binder {
	final BasePrefetcherService service;

	public PrefetchBinder(BasePrefetcherService service) {
		this.service = service;
	}

	public BasePrefetcherService getService() {
		return service;
	}
}
