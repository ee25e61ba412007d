package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import com.google.googlenav.friend.ReportingState;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.dialog.ConsentDialog;
import com.google.googlenav.ui.view.dialog.DialogTextBuilder;
import com.google.googlenav.ui.view.dialog.SharingSummaryDialog;
import com.google.googlenav.ui.view.dialog.WebInfoDialog;

/**
 * Handles transitions between wizard states based on user interactions
 * in different dialogs.
 */
class WizardStateHandler implements ResultListener {
  /**
   * Container flow this state machine drives.
   */
  final LocationReportingWizard wizard;

  /**
   * Creates a state machine for the given container.
   */
  WizardStateHandler(LocationReportingWizard setup) {
    this.wizard = setup;
  }

  @Override
  public void onResult(DialogState phase, ReportingState friendInfo) {
    handleState(phase, friendInfo);
  }

  /**
   * Moves the flow to the given state and shows the matching dialog.
   *
   * @param phase the new state
   * @param friendInfo sharing information shown in the dialogs
   */
  public void handleState(DialogState phase, ReportingState friendInfo) {
    // Re-entering the current state does nothing, so a repeated callback for the same state
    // neither opens a second dialog nor notifies the listener again.
    if (wizard.currentState == phase) {
      return;
    }
    // The state is recorded before any dialog is built, so a callback for the same state fired
    // while the dialog is being shown is dropped by the check above.
    wizard.currentState = phase;
    switch (wizard.currentState) {
      case LOCATION_REPORTING_SUMMARY_DIALOG_A:
        showDialog(createReportingSummaryDialog(friendInfo));
        wizard.host.refreshIfVisible();
        break;
      case LOCATION_REPORTING_OPT_IN_DIALOG_B:
        showDialog(createReportingOptInDialog(friendInfo));
        break;
      case LOCATION_HISTORY_SUMMARY_DIALOG_C:
        showDialog(createHistorySummaryDialog(friendInfo));
        wizard.host.refreshIfVisible();
        break;
      case LOCATION_HISTORY_OPT_IN_DIALOG_D:
        showDialog(createHistoryOptInDialog(friendInfo));
        break;
      case OPT_IN:
        // Without a controller, OPT_IN shows nothing, but the state is still recorded, so a later
        // OPT_IN is ignored.
        if (wizard.controller != null) {
          wizard.host.startStep(
              StringResources.getString(356), null,
              BackActionStack.EMPTY, 0L, false);
          wizard.controller.submit();
        }
        break;
      case COMPLETE:
        wizard.host.refreshIfVisible();
        // The listener is told before finish(); with no listener the flow just finishes. Its
        // onDeclined is the opt-in (the friends' terms load there, logged as the opt-in "oi"),
        // its onAccepted the refusal ("roi"), as the listeners implement them.
        if (wizard.listener != null) {
          wizard.listener.onDeclined();
        }
        wizard.closeWizard();
        break;
      case CANCELLED:
        wizard.host.refreshIfVisible();
        if (wizard.listener != null) {
          wizard.listener.onAccepted();
        }
        wizard.closeWizard();
        break;
      default:
        break;
    }
  }

  /**
   * Displays a dialog view on screen, replacing whatever was showing.
   *
   * @param dialog view to be shown
   */
  private void showDialog(MapsDialogActivity dialog) {
    // The new dialog is shown before the old one is dismissed, so the previous dialog goes away
    // only after its replacement is up.
    dialog.show();

    if (wizard.currentDialog != null) {
      wizard.currentDialog.dismiss();
    }
    // currentDialog always holds the last dialog shown, and that is the one the next call
    // dismisses.
    wizard.currentDialog = dialog;
  }

  /**
   * Builds the location history summary dialog view.
   *
   * @param friendInfo sharing information shown in the dialog
   * @return a dialog summarizing the history settings
   */
  private MapsDialogActivity createHistorySummaryDialog(ReportingState friendInfo) {
    DialogTextBuilder text = new DialogTextBuilder()
        .setTitle(StringResources.getString(645))
        .setMessage(StringResources.getString(663))
        .setPositiveLabel(StringResources.getString(660))
        .setNegativeLabel(StringResources.getString(662))
        .setHint(StringResources.getString(656));
    // The image cache is fetched from the data manager each time a summary dialog is built.
    return new SharingSummaryDialog(text,
        2130838031,
        null,
        new SummaryListener(this),
        friendInfo,
        wizard.manager.getDataManager().getMediaCache());
  }

  /**
   * Builds the location reporting summary dialog view.
   *
   * @param friendInfo sharing information shown in the dialog
   * @return a dialog summarizing the reporting settings
   */
  private MapsDialogActivity createReportingSummaryDialog(ReportingState friendInfo) {
    DialogTextBuilder text = new DialogTextBuilder()
        .setTitle(StringResources.getString(542))
        .setMessage(StringResources.getString(705))
        .setPositiveLabel(StringResources.getString(703))
        .setNegativeLabel(StringResources.getString(704))
        .setHint(StringResources.getString(701));
    return new SharingSummaryDialog(
        text,
        2130838032,
        "location_graphic.png",
        new SummaryListener(this),
        friendInfo,
        wizard.manager.getDataManager().getMediaCache());
  }

  /**
   * Builds the history opt-in dialog view.
   *
   * @param friendInfo sharing information, not used by this dialog
   * @return a History opt-in confirmation dialog
   */
  private MapsDialogActivity createHistoryOptInDialog(@SuppressWarnings("unused")
      ReportingState friendInfo) {
    // friendInfo is ignored here, so null is accepted for this state only.
    return new ConsentDialog(new LocationOptInListener(this));
  }

  /**
   * Builds the location reporting opt-in dialog view.
   *
   * @param friendInfo reporting state whose history flags decide whether the dialog lists history
   */
  private MapsDialogActivity createReportingOptInDialog(ReportingState friendInfo) {
    // friendInfo must be non-null here, because its history flags are read at once.
    return new WebInfoDialog(new ReportingOptInListener(this),
        friendInfo.isHistoryAccepted(),
        friendInfo.isHistoryEnabled());
  }
}
