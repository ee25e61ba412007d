package app.event;

import app.eventlog.LogEvent;
import app.eventlog.condition.EventLog;

import java.io.IOException;
import java.io.Writer;

/**
 * A summary of the session: how many requests completed, and the session, platform, locale and
 * region they were sent with.
 */
public class StatsEvent extends LogEvent {
  private final int count;
  private final String session;
  private final String platform;
  private final String locale;
  private final String region;

  public StatsEvent(int count, String session, String platform, String locale, String region) {
    this.count = count;
    this.session = session;
    this.platform = platform;
    this.locale = locale;
    this.region = region;
  }

  @Override
  protected void write(Writer writer) throws IOException {
    writer.write("<stats count='" + count + "' session='" + EventLog.escape(session)
        + "' platform='" + EventLog.escape(platform) + "' locale='" + EventLog.escape(locale)
        + "' region='" + EventLog.escape(region) + "'/>");
  }
}
