/*
 * Contract for the component that runs prefetch tasks: lifecycle calls, queuing of Stoppable
 * tasks, per-job progress listener registration, and access to the PrefetchInfo and Android
 * Context.
 */
package app.prefetch;

import android.content.Context;

import com.google.googlenav.prefetch.android.PrefetchJob;

import prefetch.PrefetchInfo;

public interface PrefetchHost {
	void start();

	void stop();

	void addTask(Stoppable task);

	void registerListener(PrefetchJob job, ProgressListener listener);

	void unregisterListener(PrefetchJob job, ProgressListener listener);

	PrefetchInfo getPrefetchInfo();

	Context getContext();

	void release();
}
