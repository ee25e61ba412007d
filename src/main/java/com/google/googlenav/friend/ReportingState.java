package com.google.googlenav.friend;

import app.login.AuthSession;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * State of one location reporting and history opt-in flow: the settings loaded from the server
 * and the user's answers to the flow's dialogs.
 */
public class ReportingState {
  /** True once the settings have been loaded. */
  private boolean loaded;

  /**
   * The first part of the settings that ReportingManager loads (ProtoSubfieldLookup key 1, the
   * user's Google+ part, whose field 1 GooglePlusTermsSetting reads as the terms taken).
   */
  private ProtoBuf historySettings;

  /** Location reporting settings, with whether location history is on (FriendFeatures). */
  private ProtoBuf reportingSettings;

  /** Answers to the summary, history opt-in and reporting opt-in dialogs. */
  private boolean optInAccepted;
  private boolean historyAccepted;
  private boolean reportingAccepted;

  public boolean isLoaded() {
    return loaded;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  public void setHistorySettings(ProtoBuf historySettings) {
    this.historySettings = historySettings;
  }

  public void setReportingSettings(ProtoBuf reportingSettings) {
    this.reportingSettings = reportingSettings;
  }

  /**
   * True when the user confirmed the summary and what the user accepted in the flow is on at the
   * server, as the settings loaded last say: history, and reporting (the sharing status 0,
   * automatic). The flow's opt-in step sends the user's choices and loads the settings again, so
   * it turns true there; a summary's confirmation alone does not opt the user in.
   */
  public boolean isOptInAccepted() {
    FriendFeatures settings = new FriendFeatures(reportingSettings);
    return optInAccepted && (!historyAccepted || settings.isHistoryEnabled())
        && (!reportingAccepted || settings.getSharingStatus() == 0);
  }

  public void setOptInAccepted(boolean optInAccepted) {
    this.optInAccepted = optInAccepted;
  }

  public boolean isHistoryAccepted() {
    return historyAccepted;
  }

  public void setHistoryAccepted(boolean historyAccepted) {
    this.historyAccepted = historyAccepted;
  }

  public boolean isReportingAccepted() {
    return reportingAccepted;
  }

  public void setReportingAccepted(boolean reportingAccepted) {
    this.reportingAccepted = reportingAccepted;
  }

  /**
   * A dialog counts as shown once it was answered: the summary by the opt-in, each opt-in dialog
   * by its own answer. A cancel ends the flow instead.
   */
  public boolean isSummaryShown() {
    return optInAccepted;
  }

  public boolean isHistoryOptInShown() {
    return historyAccepted;
  }

  public boolean isReportingOptInShown() {
    return reportingAccepted;
  }

  /** True when every dialog of the flow was accepted and the server has what they accepted. */
  public boolean isComplete() {
    return historyAccepted && reportingAccepted && isOptInAccepted();
  }

  /** True when the user opted in to location reporting. */
  public boolean isOptedIn() {
    return optInAccepted;
  }

  /** True when the reporting setting is to be on. */
  public boolean isSettingOn() {
    return reportingAccepted;
  }

  /** True when history is on at the server or the user accepted it in this flow. */
  public boolean isHistoryEnabled() {
    return historyAccepted || new FriendFeatures(reportingSettings).isHistoryEnabled();
  }

  /** True when the settings were loaded and the user's account is known. */
  public boolean hasDetails() {
    return reportingSettings != null && getName() != null;
  }

  /** The account the settings belong to. */
  public String getName() {
    return AuthSession.getInstance().getAccountName();
  }

  /** The settings carry no profile photo, so the dialog keeps its default image. */
  public String getImageUrl() {
    return null;
  }
}
