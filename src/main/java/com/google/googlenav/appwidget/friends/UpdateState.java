package com.google.googlenav.appwidget.friends;

/**
 * The states that the friends widget update walks through; see
 * FriendsAppWidgetUpdateService.processState.
 */
enum UpdateState {
  NOT_STARTED,
  NEEDS_FETCH,
  FETCHING,
  FETCHED,
  FAILED,
  NOT_SIGNED_IN_FAILURE,
  FINISH,
  STOPPED
}
