package settings;

import protocol.ProtocolRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue through which parts of the app hand their requests to the dispatcher. While it is
 * disabled, requests are held back; enabling it passes them on in the order they came.
 */
public class LocationController {

  private final List<ProtocolRequest> held = new ArrayList<ProtocolRequest>();

  private boolean enabled = true;

  private int priority;

  /** Passes the request to the dispatcher, or holds it while the queue is disabled. */
  public void addRequest(ProtocolRequest request) {
    synchronized (this) {
      if (!enabled) {
        held.add(request);
        return;
      }
    }
    AppSettings.getInstance().addRequest(request);
  }

  public void setEnabled(boolean enabled) {
    List<ProtocolRequest> release;
    synchronized (this) {
      this.enabled = enabled;
      if (!enabled || held.isEmpty()) {
        return;
      }
      release = new ArrayList<ProtocolRequest>(held);
      held.clear();
    }
    for (ProtocolRequest request : release) {
      AppSettings.getInstance().addRequest(request);
    }
  }

  public synchronized void setPriority(int priority) {
    this.priority = priority;
  }

  /** The name of the queue; null for the app's own queue. */
  public String getName() {
    return null;
  }
}
