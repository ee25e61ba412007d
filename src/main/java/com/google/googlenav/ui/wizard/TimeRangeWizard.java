package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.dialog.DialogFinishListener;
import com.google.googlenav.ui.view.dialog.TimeRangeDialogView;

import app.leaderboard.LeaderboardManager;

/**
 * Wizard that shows a {@link TimeRangeDialogView}.
 */
public class TimeRangeWizard extends BaseWizard implements DialogFinishListener {

  private LeaderboardManager dataSource;

  protected TimeRangeWizard(WizardManager manager) {
    super(manager);
  }

  /**
   * Sets the data source to display and shows this wizard.
   */
  public void setDataSource(LeaderboardManager timeRangeDataSource) {
    // Must be set before show, because onShowStep builds the dialog from it.
    this.dataSource = timeRangeDataSource;
    show();
  }

  @Override
  protected void onShowStep() {
    // A fresh dialog is built on every show.
    currentDialog = new TimeRangeDialogView(dataSource, this);
    super.onShowStep();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    currentDialog = null;
    // Cleared on dismissal, so a later show needs setDataSource again.
    dataSource = null;
  }

  @Override
  public void reopen() {
    // Kept across closeWizard, whose onDismiss clears the field.
    LeaderboardManager source = dataSource;
    closeWizard();
    dataSource = source;
    show();
  }
}
