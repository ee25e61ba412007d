/*
 * Lifecycle for a reporter that takes messages tagged with a point and coded id, and exposes its
 * events.
 */
package app.prefetch;

import geo.GeoPoint;

import java.util.Vector;

public interface TaskReporter {
	void start();
	void stop();
	Vector getEvents();
	void report(final GeoPoint center, final int codedId, final String message);
}
