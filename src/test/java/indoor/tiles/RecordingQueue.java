package indoor.tiles;

import java.util.ArrayList;
import java.util.List;

import protocol.ProtocolRequest;
import settings.LocationController;

/** A request queue that keeps the requests it is given, for a test to wait on. */
class RecordingQueue extends LocationController {
  private final List<ProtocolRequest> sent = new ArrayList<ProtocolRequest>();

  @Override
  public void addRequest(ProtocolRequest request) {
    synchronized (sent) {
      sent.add(request);
      sent.notifyAll();
    }
  }

  /** The first request given, waiting up to five seconds for it. */
  ProtocolRequest awaitFirst() throws InterruptedException {
    synchronized (sent) {
      long end = System.currentTimeMillis() + 5000;
      while (sent.isEmpty() && System.currentTimeMillis() < end) {
        sent.wait(100);
      }
      return sent.get(0);
    }
  }
}
