package com.google.googlenav.prefetch.android;

import app.prefetch.TaskReporter;
import geo.GeoPoint;

import java.util.Vector;

/**
 * Collects the places that prefetching is asked to cover, while started. Each event is an
 * Object[] of the center (GeoPoint), the coded id (Integer) and the message (String or null).
 */
public class PrefetchReporter implements TaskReporter {
	private final Vector events = new Vector();
	private boolean started;

	@Override
	public synchronized void start() {
		started = true;
	}

	@Override
	public synchronized void stop() {
		started = false;
	}

	@Override
	public synchronized Vector getEvents() {
		return new Vector(events);
	}

	/** Reports made while stopped are dropped. */
	@Override
	public synchronized void report(final GeoPoint center, final int codedId,
			final String message) {
		if (started) {
			events.addElement(new Object[] {center, Integer.valueOf(codedId), message});
		}
	}

	/** Drops the events collected so far. */
	public synchronized void clear() {
		events.removeAllElements();
	}
}
