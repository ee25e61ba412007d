package app.eventlog.condition;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

import app.eventlog.LogEvent;

/**
 * Pauses playback for a number of milliseconds.
 */
public class SleepEvent extends LogEvent {
  private final long duration;

  public SleepEvent(Node node) {
    super(node);
    // A missing or non-numeric "duration" attribute makes parseLong throw.
    duration = Long.parseLong(attr(node, "duration"));
  }

  public long getDuration() {
    return duration;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<sleep duration='" + duration + "'/>");
  }
}
