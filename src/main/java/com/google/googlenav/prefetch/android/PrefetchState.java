package com.google.googlenav.prefetch.android;

/**
 * States that ForwardingCallback stores on the service when a job reports an outcome or status.
 */
enum PrefetchState {
	PREFETCHING,
	REMOVING,
	SUSPENDED,
	FINISHED;
}
