package app.eventlog.condition;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

import app.eventlog.LogEvent;

/**
 * A recorded camera move. Playback hands it to the event visitors, which do not support it.
 */
public class CameraEvent extends LogEvent {

  public CameraEvent(Node node) {
    super(node);
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<camera/>");
  }
}
