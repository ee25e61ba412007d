/*
 * Receives an integer status from a request, with 1 on transport failure.
 */
package app.proto.request;

public interface ResultCallback {
	void onResult(int status);
}
