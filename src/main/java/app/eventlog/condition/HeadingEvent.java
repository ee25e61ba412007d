package app.eventlog.condition;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

import app.dalrorio.FilterState;
import app.eventlog.LogEvent;

/**
 * An orientation state of one provider: its time, orientation and speed.
 */
public class HeadingEvent extends LogEvent {
  private final FilterState state;

  public HeadingEvent(FilterState state) {
    this.state = new FilterState(state);
  }

  public HeadingEvent(Node node) {
    super(node);
    // "at" holds the state's own time; "time" is the event's, which LogEvent reads.
    state = new FilterState(attr(node, "provider"), Long.parseLong(attr(node, "at")),
        Float.parseFloat(attr(node, "orientation")), Float.parseFloat(attr(node, "speed")));
  }

  /** A copy, so the receiver may change it. */
  public FilterState getState() {
    return new FilterState(state);
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<heading provider='" + EventLog.escape(state.getProvider())
        + "' at='" + state.getTime() + "' orientation='" + state.getOrientation()
        + "' speed='" + state.getSpeed() + "'/>");
  }
}
