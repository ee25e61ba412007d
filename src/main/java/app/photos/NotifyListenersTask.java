/*
 * Runnable that calls onChanged on each PhotoListener in the vector it was given, here by
 * notifyOne.
 */
package app.photos;

import java.util.Vector;

class NotifyListenersTask implements Runnable {

  final PhotoCache cache;
  final Vector photos;

  NotifyListenersTask(PhotoCache cache, Vector photos) {
    this.cache = cache;
    this.photos = photos;
  }

  @Override
  public void run() {
    cache.notifyListenersOf(photos);
  }
}
