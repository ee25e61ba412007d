/*
 * Runs on an AsyncTask background thread: it flushes the prefetch manager and the preference
 * store, then calls the service's shutdown, so the data is written before shutdown begins.
 */
package com.google.googlenav.prefetch.android;

import android.os.AsyncTask;

import com.google.googlenav.common.Config;

/** Saves prefetch data and settings, then shuts the service down. */
class ShutdownTask extends AsyncTask<Void, Void, Void> {

	final BasePrefetcherService service;

	ShutdownTask(BasePrefetcherService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... params) {
		PrefetchManager.getInstance().flush();
		Config.getInstance().getPreferenceStore().flush();
		service.shutdown();
		return null;
	}
}
