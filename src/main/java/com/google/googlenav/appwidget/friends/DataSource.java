package com.google.googlenav.appwidget.friends;

/**
 * Where the friends shown by the widget come from.
 */
enum DataSource {
  /** The state saved by the last complete update. */
  CACHED,
  /** The friends just fetched. */
  COMPLETE,
  /** No friends: the user is not signed in. */
  NOT_SIGNED_IN
}
