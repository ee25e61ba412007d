/*
 * A task that can be stopped and asked whether it has been.
 */
package app.prefetch;

public interface Stoppable {
	boolean isStopped();

	void stop();
}
