/*
 * Receives fetched bodies and names on success, or a status code otherwise.
 */
package app.proto.request;

import java.util.List;

public interface FetchCallback {
	void onFetched(List bodies, List names);

	void onResult(int status);
}
