/*
 * Hands one itinerary to each listener the tracker holds, when the handler runs this task.
 */
package location;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notifies the tracker's listeners of a new state.
 */
class ListenerNotifier implements Runnable {

  final LocationTracker owner;

  final Itinerary event;

  ListenerNotifier(LocationTracker owner, Itinerary event) {
    this.owner = owner;
    this.event = event;
  }

  @Override
  public void run() {
    // The copy-on-write list iterates a snapshot, so adds or removals during this pass don't
    // affect it.
    for (SleepEvent l : (CopyOnWriteArrayList<SleepEvent>) owner.listeners) {
      l.onEvent(event);
    }
  }
}
