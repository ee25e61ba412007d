/*
 * Drives an opt-in flow for location history and reporting. startFlow records whether the user is
 * already opted in, creates a fresh ReportingState and hands it to the ReportingManager. Each
 * accept or submit call then changes that state and reports the step computed from it to the
 * ResultListener. Updates from the manager arrive through a LocationHistoryListener, which
 * replaces the state and reports again. startFlow must run before the accept, submit and step
 * methods, since they read state, which starts null.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.ReportingState;

/**
 * Simple controller class that manages the flows for opting into location
 * history.
 *
 */
public class LocationHistoryController {

  /** The current state of the flow. Null until a flow is started. */
  ReportingState state = null;

  /** True if the user is currently opted in. */
  private boolean optedIn;

  /** The dialog host we use to communicate with the user. */
  private final ReportingManager dialogHost;

  /** The listener for results. */
  final ResultListener resultListener;

  public LocationHistoryController(ReportingManager dialogHost,
                                          ResultListener resultListener) {

    this.dialogHost = dialogHost;
    this.dialogHost.setListener(new LocationHistoryListener(this));
    this.resultListener = resultListener;
  }

  public void startFlow(boolean currentlyOptedIn) {
    this.optedIn = currentlyOptedIn;
    this.state = new ReportingState();
    this.dialogHost.optIn(state);
  }

  public void acceptHistory() {
    state.setHistoryAccepted(true);
    resultListener.onResult(getCurrentStep(), state);
  }

  public void acceptReporting() {
    state.setReportingAccepted(true);
    resultListener.onResult(getCurrentStep(), state);
  }

  public void acceptOptIn() {
    state.setOptInAccepted(true);
    resultListener.onResult(getCurrentStep(), state);
  }

  public void submit() {
    // Opting out goes to the manager before the resulting step is reported.
    dialogHost.optOut(state);
    resultListener.onResult(getCurrentStep(), state);
  }

  public void cancel() {
    // Reports CANCELLED without reading the state, so this works even before startFlow.
    resultListener.onResult(DialogState.CANCELLED, state);
  }

  final DialogState getCurrentStep() {
    return computeStep();
  }

  private DialogState computeStep() {
    // Completion and loading are checked before the optedIn branch, so either one overrides every
    // dialog step.
    if (state.isComplete()) {
      return DialogState.COMPLETE;
    }

    if (!state.isLoaded()) {
      return DialogState.LOADING;
    }

    boolean reportingOn = state.isOptInAccepted();
    if (optedIn) {
      // For a user already opted in, the flow completes early when opt-in and history are accepted
      // but reporting is not. Otherwise it goes to summary C, then to history opt-in D unless
      // history was accepted or D was shown, then to reporting opt-in B.
      if (reportingOn && !state.isReportingAccepted() && state.isHistoryAccepted()) {
        return DialogState.COMPLETE;
      } else if (!state.isSummaryShown()) {
        return DialogState.LOCATION_HISTORY_SUMMARY_DIALOG_C;
      } else if (state.isHistoryAccepted() || state.isHistoryOptInShown()) {
        if (!state.isReportingOptInShown()) {
          return DialogState.LOCATION_REPORTING_OPT_IN_DIALOG_B;
        } else if ((state.isReportingOptInShown() && !reportingOn)
            || (state.isHistoryOptInShown() && !state.isHistoryAccepted())) {
          return DialogState.OPT_IN;
        } else {
          return DialogState.COMPLETE;
        }
      } else {
        return DialogState.LOCATION_HISTORY_OPT_IN_DIALOG_D;
      }
    } else {
      // Example: a loaded, incomplete state with the summary and reporting opt-in shown but opt-in
      // not accepted yields OPT_IN. Once opt-in and reporting are both accepted, it yields
      // COMPLETE.
      if (reportingOn && state.isReportingAccepted()) {
        return DialogState.COMPLETE;
      } else if (!state.isSummaryShown()) {
        return DialogState.LOCATION_REPORTING_SUMMARY_DIALOG_A;
      } else if (!state.isReportingOptInShown()) {
        return DialogState.LOCATION_REPORTING_OPT_IN_DIALOG_B;
      } else if (state.isReportingOptInShown() && !reportingOn)  {
        return DialogState.OPT_IN;
      } else {
        return DialogState.COMPLETE;
      }
    }
  }
}
