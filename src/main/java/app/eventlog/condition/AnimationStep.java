package app.eventlog.condition;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

import app.eventlog.LogEvent;

/**
 * A step of a feature test that holds playback until the app reaches a condition: "location"
 * (a usable fix), "route" (a route is loaded) or "activity" (the navigation screen is up), for at
 * most the timeout in milliseconds.
 */
public class AnimationStep extends LogEvent {
  private final String condition;
  private final long timeout;

  public AnimationStep(Node node) {
    super(node);
    condition = attr(node, "condition");
    // A missing or non-numeric "timeout" attribute makes parseLong throw.
    timeout = Long.parseLong(attr(node, "timeout"));
  }

  public String getCondition() {
    return condition;
  }

  public long getTimeout() {
    return timeout;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<wait condition='" + EventLog.escape(condition) + "' timeout='" + timeout
        + "'/>");
  }
}
