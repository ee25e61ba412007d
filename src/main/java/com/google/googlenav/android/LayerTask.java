/*
 * Deferred task that, when run, starts the PrefetchHost held in AndroidState's prefetchService
 * field.
 */
package com.google.googlenav.android;

import com.google.googlenav.DeferredTask;

class LayerTask extends DeferredTask {
  final AndroidState outer;

  LayerTask(AndroidState outer) {
    super();
    this.outer = outer;
  }

  @Override
  public void execute() {
    outer.prefetchService.start();
  }
}
