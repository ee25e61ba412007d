/*
 * Runs on the task runner passed in and, when executed, deletes the cached history row for one day
 * from the manager's cache.
 */
package com.google.googlenav.friend.history;

import task.RequestCallback;
import task.TaskRunner;

class CacheEntryTask extends TaskRunner {
  final HistoryDay range;
  final LocationHistoryManager manager;

  CacheEntryTask(LocationHistoryManager manager, RequestCallback runner, HistoryDay range) {
    super(runner);
    this.manager = manager;
    this.range = range;
  }

  @Override
  public void execute() {
    manager.cache.deleteEntry(range);
  }
}
