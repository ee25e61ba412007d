package com.google.googlenav.ui.wizard;

class ReloadCallback implements LocationReportingListener {
  final FriendHistoryDialogListener outer;

  ReloadCallback(FriendHistoryDialogListener outer) {
    this.outer = outer;
  }

  @Override
  public void onAccepted() {

    // A cancelled prompt closes the whole wizard.
    outer.wizard.closeWizard();
  }

  @Override
  public void onDeclined() {

    // The opt-in rebuilds the wizard's view.
    outer.wizard.reopen();
  }
}
