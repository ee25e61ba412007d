/*
 * Runnable that calls onChanged on each listener registered with the PhotoCache when it runs.
 */
package app.photos;

class NotifyAllListenersTask implements Runnable {

  final PhotoCache cache;

  NotifyAllListenersTask(PhotoCache cache) {
    this.cache = cache;
  }

  @Override
  public void run() {
    cache.notifyListenersOf(cache.listeners);
  }
}
