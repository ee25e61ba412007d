/*
 * Refreshes the posting task's host when the queue runs it.
 */
package com.google.googlenav.ui;

class DeferredRunnable implements Runnable {

  final PostingTask outer;

  DeferredRunnable(PostingTask outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.outer.refresh();
  }

}
