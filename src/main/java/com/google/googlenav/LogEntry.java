package com.google.googlenav;

import log.UserEventReporter;

/**
 * One user event about a place, filled in by the layer that shows the place and then sent to the
 * event log: its event type, the tag it is logged under and its value.
 */
public class LogEntry {
  private int type;
  private String tag;
  private String value;

  public void setEvent(int type, String tag) {
    this.type = type;
    this.tag = tag;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /** Sends the entry to the event log, with its value as the detail. */
  public void submit() {
    UserEventReporter.logEventWithDetail(type, tag, value);
  }
}
