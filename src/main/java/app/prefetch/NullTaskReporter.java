package app.prefetch;

import geo.GeoPoint;

import java.util.Vector;

/**
 * A reporter that does nothing.
 */
public class NullTaskReporter implements TaskReporter {
	@Override
	public void start() {
		// Nothing to do.
	}

	@Override
	public void report(final GeoPoint center, final int codedId,
			final String message) {
		// Nothing to do.
	}

	@Override
	public void stop() {
		// Nothing to do.
	}

	/**
	 * Returns null rather than an empty vector, so callers must check before iterating.
	 */
	@Override
	public Vector getEvents() {
		return null;
	}
}
