package app.eventlog.condition;

import java.io.IOException;
import java.io.Writer;

import app.eventlog.LogEvent;
import app.navstate.UiState;

/**
 * A move of the navigation UI from one state to another, logged by name.
 */
public class StateChangeEvent extends LogEvent {
  private final String from;
  private final String to;

  public StateChangeEvent(UiState from, UiState to) {
    this.from = from.getStateName();
    this.to = to.getStateName();
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<state from='" + EventLog.escape(from) + "' to='" + EventLog.escape(to) + "'/>");
  }
}
