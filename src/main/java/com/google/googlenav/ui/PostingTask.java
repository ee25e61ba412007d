/*
 * Its execute queues a DeferredRunnable on the host's task queue, so the host refresh runs later.
 */
package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;

class PostingTask extends DeferredTask {

  final UiHost outer;

  PostingTask(UiHost outer) {
    this.outer = outer;
  }

  @Override
  public void execute() {
    outer.getTaskQueue().postRunnable(new DeferredRunnable(this), false);
  }
}
