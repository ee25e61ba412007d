/*
 * Runnable that reloads whichever layer is active when it runs, not when it is created.
 */
package app.layer;

class LayerReloadRunnable implements Runnable {

  final BaseLayer outer;

  LayerReloadRunnable(BaseLayer outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.reloadLayer(outer.getActiveLayer());
  }
}
