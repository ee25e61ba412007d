/*
 * Start-time listener that, on each call, submits a log entry of type 17 for the place unless the
 * place is already marked logged.
 */
package app.layer;

import com.google.googlenav.LogEntry;
import com.google.googlenav.Place;
import com.google.googlenav.StartTimeListener;

class TimestampLogger implements StartTimeListener {
	final DetailsLayer owner;
    private final Place item;

    TimestampLogger(DetailsLayer owner, Place item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
    public void onStartTime(long startTimeInSecs, boolean isOfferStateChanged) {
      if (!item.isLogged()) {
      LogEntry ulr = new LogEntry();
        owner.fillLogEntry(ulr, item, 17);
        // The value is the start time in seconds, a space, then the place id; for example, 1200
        // and id abc give "1200 abc".
        ulr.setValue(startTimeInSecs + " " + item.getId());
        ulr.submit();
    }
  }
}
