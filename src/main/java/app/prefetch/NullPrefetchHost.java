/*
 * PrefetchHost whose lifecycle and listener methods all do nothing, while getPrefetchInfo and
 * getContext return null, so callers must handle null from both.
 */
package app.prefetch;

import android.content.Context;

import com.google.googlenav.prefetch.android.PrefetchJob;

import prefetch.PrefetchInfo;

public class NullPrefetchHost implements PrefetchHost {
	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void registerListener(final PrefetchJob prefetchJob,
			final ProgressListener progressListener) {
	}

	@Override
	public void unregisterListener(final PrefetchJob prefetchJob,
			final ProgressListener progressListener) {
	}

	@Override
	public void addTask(final Stoppable task) {
	}

	/**
	 * Callers get null here, not an empty PrefetchInfo.
	 */
	@Override
	public PrefetchInfo getPrefetchInfo() {
		return null;
	}

	@Override
	public Context getContext() {
		return null;
	}

	@Override
	public void release() {
	}
}
