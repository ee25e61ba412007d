package app.event;

import app.eventlog.LogEvent;
import app.eventlog.condition.EventLog;

import protocol.ProtocolRequest;

import java.io.IOException;
import java.io.Writer;

/**
 * A step in the life of a request, such as its completion, named by the step.
 */
public class ItemEvent extends LogEvent {
  private final String name;
  private final ProtocolRequest request;

  public ItemEvent(String name, ProtocolRequest request) {
    this.name = name;
    this.request = request;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<item name='" + EventLog.escape(name) + "' type='" + request.getRequestType()
        + "' request='" + EventLog.escape(request.getClass().getName()) + "'/>");
  }
}
