/*
 * Wraps BaseLayer.initialize so that it can run wherever a Runnable is accepted.
 */
package app.layer;

class LayerManagerRunnable implements Runnable {

  final BaseLayer outer;

  LayerManagerRunnable(BaseLayer outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.initialize();
  }
}
