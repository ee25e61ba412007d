package app.event;

import app.eventlog.LogEvent;
import app.eventlog.condition.EventLog;

import java.io.IOException;
import java.io.Writer;

/**
 * A line of text under a tag, such as a note on the app's state.
 */
public class TextEvent extends LogEvent {
  private final String tag;
  private final String text;

  public TextEvent(String tag, String text) {
    this.tag = tag;
    this.text = text;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<text tag='" + EventLog.escape(tag) + "' text='" + EventLog.escape(text)
        + "'/>");
  }
}
