package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.LocationReportingListener;
import log.UserEventReporter;
import app.login.AuthSession;

/**
 * Callback class for the opt in activities of Latitude.
 */
public final class OptInWizardCallback implements LocationReportingListener {

  final TermsPage parent;

  public OptInWizardCallback(TermsPage parent) {
    this.parent = parent;
  }

  @Override
  public void onDeclined() {
    // The parent's loader always loads. The shared FriendSignIn loader also loads, but only when
    // it is a different object, so one loader is never loaded twice.
    parent.activity.runAction(parent.action);
    parent.activity.setDone(true);
    parent.loader.load();
    AbstractFriendLoader loader = FriendSignIn.getFriendsState();
    if (parent.loader != loader) {
      loader.load();
    }
    UserEventReporter.logEventWithDetail(61, "a", "oi");
  }

  @Override
  public void onAccepted() {
    // A cancelled flow only applies credentials to the loader. No load is started here.
    AuthSession.getInstance().applyCredentials(parent.loader);

    UserEventReporter.logEventWithDetail(61, "a", "roi");
  }

}
