package app.core;

import app.event.EventBus;
import app.event.ItemEvent;
import app.event.RequestEvent;
import app.event.StatsEvent;
import settings.AppSettings;
import app.event.api.Event;
import app.event.api.EventListener;

/**
 * Posts per-event and per-request items and periodically posts a stats summary.
 */
public class StatsLoggingListener implements EventListener {

  private final AppSettings parameterSource;
  private volatile int eventCount = 0;

  public StatsLoggingListener(AppSettings parameterSource) {
    this.parameterSource = parameterSource;
  }

  @Override
  public void onComplete(Event event) {
    EventBus.post(new ItemEvent("onComplete", event));
    // The summary is posted on every tenth completion: counts 10, 20 and so on.
    if (++eventCount % 10 == 0) {
      logStats();
    }
  }

  @Override
  public void onStatus(int totalBytes, boolean downloaded, String url) {
    EventBus.post(new RequestEvent(totalBytes, downloaded));
    // Every status callback also posts a summary.
    logStats();
  }

  @Override
  public void onStart() {}

  @Override
  public void onSubmitted(Event event) {}

  private void logStats() {
    EventBus.post(new StatsEvent(eventCount, parameterSource.getSession(),
        parameterSource.getPlatform(), parameterSource.getLocale(), 
        parameterSource.getRegion()));
  }
}
