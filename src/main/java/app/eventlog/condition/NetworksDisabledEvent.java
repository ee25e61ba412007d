package app.eventlog.condition;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

import app.eventlog.LogEvent;

/**
 * Turns the networks off during playback.
 */
public class NetworksDisabledEvent extends LogEvent {

  public NetworksDisabledEvent(Node node) {
    super(node);
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<networks enabled='false'/>");
  }
}
