/*
 * Runnable posted by MediaLoadCallback that calls its listener's onChanged when run.
 */
package app.photos;

class MediaNotifyTask implements Runnable {

  final MediaLoadCallback callback;

  MediaNotifyTask(MediaLoadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.listener.onChanged();
  }
}
