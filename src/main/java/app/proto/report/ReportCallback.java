/*
 * Receives a report's outcome, or onError when the request itself fails.
 */
package app.proto.report;

public interface ReportCallback {
	void onResult(boolean succeeded);
	
	void onError();
}
