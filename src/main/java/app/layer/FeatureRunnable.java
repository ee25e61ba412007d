/*
 * Runnable that fires the completion callback held by the given save task when it runs.
 */
package app.layer;

class FeatureRunnable implements Runnable {
    final SaveFeatureSetTask controller;

    FeatureRunnable(SaveFeatureSetTask controller) {
      this.controller = controller;
    }

	@Override
  public void run() {
      controller.callback.onComplete();
  }
}
