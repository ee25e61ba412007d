package com.google.googlenav.friend;

/**
 * Runs on the UI thread after sign-out: refreshes the wizard, so that a step still showing the
 * signed-in state is redrawn. Without a wizard nothing is refreshed.
 */
class GlyphTableBuilder implements Runnable {
  final AbstractFriendLoader owner;

  GlyphTableBuilder(AbstractFriendLoader abstractFriendLoader) {
    this.owner = abstractFriendLoader;
  }

  @Override
  public void run() {
    if (owner.hasErrorHandler()) {
      owner.errorHandler.refreshIfVisible();
    }
  }
}
