package app.eventlog.condition;

import android.content.Context;

import java.io.File;

import app.dalrorio.FixListener;
import app.eventlog.EventBus;
import app.eventlog.LogEvent;

/**
 * The event log of a debug run: keeps only the most recent events, the fixes and orientation
 * states of the providers it listens to among them.
 */
public class RingBufferEventLog extends EventBus {
  /** The number of events kept; the oldest go first. */
  private static final int CAPACITY = 2000;

  private final FixListener listener = new FixRecorder(this);

  public RingBufferEventLog(Context context) {
    super(new File(context.getFilesDir(), "eventlog"));
  }

  /** Records what it hears; one listener for every provider. */
  public FixListener getListener() {
    return listener;
  }

  public void addEvent(LogEvent event) {
    record(event);
  }

  @Override
  public synchronized void record(LogEvent event) {
    super.record(event);
    while (events.size() > CAPACITY) {
      events.remove(0);
    }
  }
}
