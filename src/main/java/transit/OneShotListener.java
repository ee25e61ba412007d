package transit;

import settings.AppSettings;
import protocol.ProtocolRequest;
import request.EventListener;

/**
 * Application settings callback that removes listeners after receiving an
 * expected event, or clears them after a single failure.
 * 
 */
public class OneShotListener implements EventListener {
  // Event dispatcher for application settings.
  private final AppSettings dispatcher;

  // Local listener for callback after loading.
  private final LoadListener listener;

  // The event type to monitor for successful completion, which removes the
  // listener.
  private final Class eventType;

  public OneShotListener(AppSettings dispatcher, LoadListener listener,
      Class eventType) {
    this.dispatcher = dispatcher;
    this.listener = listener;
    this.eventType = eventType;
  }

  @Override
  public void onRequestCompleted(ProtocolRequest event) {
    // Needs an exact class match, so subclasses of eventType do not remove the listener.
    if (event.getClass().equals(eventType)) {
      dispatcher.removeListener(this);
    }
  }

  @Override
  public void onStatusChanged(int apiResult, boolean needInitialization, String string) {
    // Success needs result code 3 together with needInitialization. Any other combination
    // unregisters the listener.
    boolean success = (apiResult == 3 && needInitialization);
    if (!success) {
      // Unregister if there is any error...this is only registered when we
      // truly need the data, so don't keep listening in the error case.
      dispatcher.removeListener(this);
    }
    // The listener is optional and may be null.
    if (!success && listener != null) {
      listener.onFailed();
    }
  }

  @Override
  public void onRequestFailed(ProtocolRequest event) {
    // Intentionally blank.
  }

  @Override
  public void onIdle() {
    // Intentionally blank.
  }
}
