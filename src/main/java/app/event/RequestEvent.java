package app.event;

import app.eventlog.LogEvent;

import java.io.IOException;
import java.io.Writer;

/**
 * The dispatcher's report on its link: the byte count it gives and whether the data arrived.
 */
public class RequestEvent extends LogEvent {
  private final int totalBytes;
  private final boolean downloaded;

  public RequestEvent(int totalBytes, boolean downloaded) {
    this.totalBytes = totalBytes;
    this.downloaded = downloaded;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<request bytes='" + totalBytes + "' downloaded='" + downloaded + "'/>");
  }
}
