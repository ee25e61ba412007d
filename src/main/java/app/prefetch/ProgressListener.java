/*
 * Receives a prefetch job's progress, start, outcome and status-text updates.
 */
package app.prefetch;

public interface ProgressListener {
	void onProgress(int currentVal, int maxVal);

	void onTaskDone(Stoppable task);

	void onStarted();

	void onSucceeded();

	void onFailed();

	void onStatus(int statusTextResId);
}
