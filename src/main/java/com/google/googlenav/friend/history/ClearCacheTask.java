/*
 * Background task that, when executed, empties both cache tables through the cache the manager
 * shares with its other tasks.
 */
package com.google.googlenav.friend.history;

import task.RequestCallback;
import task.TaskRunner;

class ClearCacheTask extends TaskRunner {
  final LocationHistoryManager manager;

  ClearCacheTask(LocationHistoryManager manager, RequestCallback runner) {
    super(runner);
    this.manager = manager;
  }

  @Override
  public void execute() {
    manager.cache.clearAll();
  }
}
