package app.prefetch;

/**
 * A callback for being stopped.
 */
public interface StopListener {
	/**
	 * PrefetchTask calls this after setting its stop flag and notifying its listeners.
	 */
	void onStopped();
}
