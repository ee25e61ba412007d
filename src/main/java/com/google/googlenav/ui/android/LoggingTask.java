/*
 * Hands the loader the URL and the URL with the app version appended; on a load error or a
 * stored-block read it logs event 70 with a detail or tag, then cancels the load.
 */
package com.google.googlenav.ui.android;

import com.google.googlenav.AppConfig;
import com.google.googlenav.RemoteStringsLoader;
import log.UserEventReporter;

/**
 * A loader that reports its errors and cancellations to
 * {@code UserEventReporter}.
 */
public class LoggingTask extends RemoteStringsLoader {

  public LoggingTask(String url) {
    super(url, url + AppConfig.getInstance().getVersion());
  }

  @Override
  protected void onError(int status) {
    UserEventReporter.logEventWithDetail(70,
        "e", "" + status);
    cancelLoad();
  }

  public void readStoredBlock() {
    UserEventReporter.logEventWithTag(70, "c");
    cancelLoad();
  }
}
