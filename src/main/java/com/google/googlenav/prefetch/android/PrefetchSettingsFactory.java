package com.google.googlenav.prefetch.android;

/**
 * Makes the prefetch reporter of the process and hands out the current one.
 */
public class PrefetchSettingsFactory {
	private static PrefetchReporter current;

	private PrefetchSettingsFactory() {
	}

	/** Makes a new reporter, which becomes the current one. */
	public static synchronized PrefetchReporter create() {
		current = new PrefetchReporter();
		return current;
	}

	/** The current reporter, made on first use when none was made. */
	public static synchronized PrefetchReporter getTaskReporter() {
		return current != null ? current : create();
	}
}
