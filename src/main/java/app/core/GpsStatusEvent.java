package app.core;

import protocol.ProtocolRequest;
import request.EventListener;
import settings.AppSettings;

/**
 * Follows the dispatcher while the parameters are fetched from the server, until the parameters
 * request completes or fails, or the dispatcher reports an error; then this listener is removed.
 * If no zoom tables were loaded by then, the load counts as failed: the loaded listener (the
 * callers' handler of a failed load) runs and every waiter is released.
 */
class GpsStatusEvent implements EventListener {
  private final AppSettings dispatcher;

  /** Runs once the load is over; may be null. */
  private final Runnable parametersLoadedListener;

  GpsStatusEvent(AppSettings dispatcher, Runnable parametersLoadedListener) {
    this.dispatcher = dispatcher;
    this.parametersLoadedListener = parametersLoadedListener;
  }

  @Override
  public void onRequestCompleted(ProtocolRequest request) {
    if (request instanceof HandlerCallback) {
      dispatcher.removeListener(this);
      failIfNoZoomTables();
    }
  }

  @Override
  public void onStatusChanged(int status, boolean flag, String message) {
    // As for the navigation parameters, result code 3 with the flag set is success.
    if (!(status == 3 && flag)) {
      dispatcher.removeListener(this);
      failIfNoZoomTables();
    }
  }

  @Override
  public void onRequestFailed(ProtocolRequest request) {
    if (request instanceof HandlerCallback) {
      dispatcher.removeListener(this);
      failIfNoZoomTables();
    }
  }

  @Override
  public void onIdle() {
    // Intentionally blank.
  }

  /**
   * Without zoom tables nothing can be drawn, so the load is marked failed, as when the app starts
   * offline with none stored.
   */
  private void failIfNoZoomTables() {
    synchronized (ParameterManager.class) {
      if (ParameterManager.zoomTables == null && !ParameterManager.loadFailed) {
        if (parametersLoadedListener != null) {
          parametersLoadedListener.run();
        }
        ParameterManager.loadFailed = true;
        ParameterManager.class.notifyAll();
      }
    }
  }
}
