/*
 * A runnable posted by postRefresh that redraws the controller's current rows without rebuilding
 * the list.
 */
package app.layers;

class MenuRefresher implements Runnable {
  final LayerMenuController owner;
  
  MenuRefresher(LayerMenuController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.adapter.notifyDataSetChanged();
  }
}
