/*
 * Applies a camera change's tiles to the map view, refreshes listeners, then drops the pending
 * animation so the next animated move creates a new one.
 */
package app.map;

import java.util.List;

class ListUpdateTask implements Runnable {
  final CameraChangeListener owner;
  final List tiles;

  ListUpdateTask(CameraChangeListener owner, List tiles) {
    this.owner = owner;
    this.tiles = tiles;
  }

  @Override
  public void run() {
    owner.owner.mapView.setPrefetchedTiles(tiles);
    owner.owner.refresh();
    owner.owner.pendingAnimation = null;
  }
}
