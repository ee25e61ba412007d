/*
 * A recorded URI, read from the uri attribute and written back escaped inside a target element;
 * EventLogPlayer opens it by starting NavigationService.
 */
package app.eventlog.condition;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

import app.eventlog.LogEvent;

public class UriEvent extends LogEvent {
  private final String uri;

  public UriEvent(String uri) {
    this.uri = uri;
  }

  public UriEvent(Node node) {
    super(node);
    uri = attr(node, "uri");
  }

  public String getUri() {
    return uri;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<target uri='" + EventLog.escape(uri) + "'/>");
  }
}
