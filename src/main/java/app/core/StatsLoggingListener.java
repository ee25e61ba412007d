/*
 * Posts request lifecycle events to the EventBus and follows them with a stats event carrying the
 * completed-request count and the session, platform, locale and region from the settings.
 */
package app.core;

import app.eventlog.EventBus;
import app.event.ItemEvent;
import app.event.RequestEvent;
import app.event.StatsEvent;
import settings.AppSettings;
import protocol.ProtocolRequest;
import request.EventListener;

public class StatsLoggingListener implements EventListener {

  private final AppSettings parameterSource;
  private volatile int eventCount = 0;

  public StatsLoggingListener(AppSettings parameterSource) {
    this.parameterSource = parameterSource;
  }

  @Override
  public void onRequestCompleted(ProtocolRequest event) {
    EventBus.post(new ItemEvent("onComplete", event));
    // Stats go out on every tenth completion, at counts 10, 20 and so on, and not for counts 1
    // through 9.
    if (++eventCount % 10 == 0) {
      logStats();
    }
  }

  @Override
  public void onStatusChanged(int totalBytes, boolean downloaded, String url) {
    EventBus.post(new RequestEvent(totalBytes, downloaded));
    // Every status change logs stats.
    logStats();
  }

  @Override
  public void onIdle() {}

  @Override
  public void onRequestFailed(ProtocolRequest event) {}

  private void logStats() {
    EventBus.post(new StatsEvent(eventCount, parameterSource.getSession(),
        parameterSource.getPlatform(), parameterSource.getLocale(), 
        parameterSource.getRegion()));
  }
}
