package app.event;

import app.eventlog.LogEvent;
import app.eventlog.condition.EventLog;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * An exception or error, with its stack trace.
 */
public class ThrowableEvent extends LogEvent {
  private final Throwable throwable;

  public ThrowableEvent(Throwable throwable) {
    this.throwable = throwable;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    StringWriter trace = new StringWriter();
    throwable.printStackTrace(new PrintWriter(trace));
    writer.write("<throwable trace='" + EventLog.escape(trace.toString()) + "'/>");
  }
}
