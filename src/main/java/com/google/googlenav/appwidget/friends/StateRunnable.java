package com.google.googlenav.appwidget.friends;

/**
 * Processes widget update states, one after the other, until a state leads to itself: FETCHING
 * waits for the fetch callback to schedule the next state, STOPPED is the end.
 */
class StateRunnable implements Runnable {

  private final FriendsAppWidgetUpdateService service;
  private final UpdateState desiredState;

  StateRunnable(FriendsAppWidgetUpdateService service, UpdateState desiredState) {
    this.service = service;
    this.desiredState = desiredState;
  }

  @Override
  public void run() {
    UpdateState state = desiredState;
    UpdateState next = service.processState(state);
    while (next != state) {
      state = next;
      next = service.processState(state);
    }
  }
}
