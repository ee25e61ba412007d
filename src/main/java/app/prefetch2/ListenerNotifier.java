/*
 * Runnable that sends one listener the manager's current snapshot of completed areas, current
 * area, queued areas and state. addListener runs it on the executor so each newly added listener
 * learns the status.
 */
package app.prefetch2;

/**
 * Used for notifying a particular listener on the area status.
 */
class ListenerNotifier implements Runnable {
  final OfflineAreaManager manager;
  final OfflineDataListener listener;

  ListenerNotifier(OfflineAreaManager manager, OfflineDataListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public void run() {
    this.listener.onOfflineDataUpdate((new OfflineRequest())
        .setTileKeys(this.manager.getAreas())
        .setBounds(this.manager.currentArea)
        .setExcluded(this.manager.getQueuedAreas())
        .setMinLevel(this.manager.state));
  }
}
