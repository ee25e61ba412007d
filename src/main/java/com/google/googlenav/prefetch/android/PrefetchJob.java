package com.google.googlenav.prefetch.android;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import map.MapHost;
import geo.StepIterator;

/**
 * An interface that yields prefetch batches for the Prefetch service to
 * actually prefetch.
 *
 */
public interface PrefetchJob extends StepIterator {
	/**
	 * Returns true if the item is already prefetched and therefore does not
	 * need prefetching.
	 */
	boolean isCached(MapHost item);

	/** Returns the number of items in the queue that are waiting to be cached. */
	int pendingCount();
	
	/** Returns the initial number of items that were pending when we started */
	int totalCount();

	/** Returns any additional data from the request that may be useful for caching */
	ProtoBuf getData();
	
	/**
	 * Restarts the job at its first item, as the offline areas do before they
	 * select the items to fetch.
	 */
	void unsupported();
	
	/**
	 * Returns a measure of how much progress we've made at prefetching.
	 */
	int getProgress();
}
