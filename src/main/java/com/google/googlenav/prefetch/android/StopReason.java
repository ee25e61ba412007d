package com.google.googlenav.prefetch.android;

/** Reasons for stopping prefetching. */
public enum StopReason {
	USER_INITIATED,
	NO_NETWORK_CONNECTION_IN_A_LONG_TIME,
	OFFLINE_TURNED_OFF
}
