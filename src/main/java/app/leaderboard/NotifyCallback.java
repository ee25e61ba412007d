/*
 * Wakes the thread waiting in loadAndWait on the shared notifier once a photo batch reports a
 * change.
 */
package app.leaderboard;

import app.photos.PhotoListener;

class NotifyCallback implements PhotoListener {
  final EntryBatchLoader parent;
  final Object notifier;

  NotifyCallback(EntryBatchLoader parent, Object notifier) {
    this.parent = parent;
    this.notifier = notifier;
  }

  @Override
  public void onChanged() {
    synchronized (notifier) {
      notifier.notifyAll();
    }
  }
}
