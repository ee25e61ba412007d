package com.google.googlenav.appwidget.friends;

import task.RequestCallback;
import task.RequestTask;

/**
 * Gives the widget's fetch of the friends its time. Started with the update, it runs once the time
 * set by setTimeout has passed and moves the update on to FAILED, so that the widget shows the data
 * it has. The update service cancels it when the update finishes first.
 */
class FriendsFetchTask extends RequestTask {

  private final FriendsAppWidgetUpdateService service;

  FriendsFetchTask(FriendsAppWidgetUpdateService service, RequestCallback executor) {
    super(executor);
    this.service = service;
  }

  /** The fetch may take timeout milliseconds from the start; the task is due when they end. */
  @Override
  public synchronized void setTimeout(long timeout) {
    super.setTimeout(timeout);
    setDelay(timeout);
  }

  @Override
  protected void execute() {
    service.scheduleState(UpdateState.FAILED);
  }
}
