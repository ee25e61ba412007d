/*
 * Runnable that parses a response proto into place star details and stores that entry in the given
 * item store when it runs.
 */
package app.layer;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import app.places.ItemStore;
import app.places.PlaceStarDetails;

class ParseRunnable implements Runnable {
	final DetailsLayer owner;
	final ItemStore callback;
	final ProtoBuf response;

	ParseRunnable(DetailsLayer owner, ItemStore callback, ProtoBuf response) {
		this.owner = owner;
		this.callback = callback;
		this.response = response;
	}

	@Override
  public void run() {
		callback.putEntry(PlaceStarDetails.fromProto(response));
	}
}
