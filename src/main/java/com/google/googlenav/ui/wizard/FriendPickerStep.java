/*
 * Wizard step that hosts the friend picker dialog. setOptions stores the options and shows the
 * step. onShowStep builds an AudienceController and a FriendPickerView from those options, links
 * the two, shows the dialog and then loads friends. Selection and cancel go through
 * FriendPickerCallbacks, which close the wizard, and onDismiss detaches the view and clears the
 * controller and options.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendStats;
import input.DialogResult;
import input.TouchEvent;

/**
 * Wizard for picking friends.
 */
public class FriendPickerStep extends BaseWizard {

  private FriendPickerOptions options = null;

  private AudienceController picker;

  protected FriendPickerStep(WizardManager host) {
    super(host);
  }

  protected void setOptions(FriendPickerOptions options) {
    FriendStats.logCustom("o");
    this.options = options;
    // show leads to onShowStep, which reads options, so options must be set first.
    super.show();
  }

  @Override
  public void onShowStep() {
    // The key and touch handlers return this mode.
    this.mode = 3;
    this.picker = new AudienceController(options.getPostTarget(),
        wrapCallback(options.getCallback()), options.isShowAll(),
        options.isShowCircles());
    currentDialog = new FriendPickerView(
        options.getTitle(), options.getIconId(), host.getUserInfo(), this);
    ((FriendPickerView) currentDialog).setSelectionHandler(picker.getActions());
    picker.setPickerView(((FriendPickerView) currentDialog));
    currentDialog.show();
    // Loading runs after show and setPickerView because the no-extras path refreshes the view at
    // once.
    picker.updateFriends(options.getExtraFriends(), options.getFriends());
  }

  private PickerCallback wrapCallback(PickerResultListener callback) {
    return new FriendPickerCallbacks(this, callback);
  }

  @Override
  protected void onDismiss() {
    // Detaching the view makes load results that arrive later skip the view.
    picker.setPickerView(null);
    picker = null;
    options = null;
    super.onDismiss();
  }

  @Override
  public void reopen() {
    // Saved and restored around closeWizard because onDismiss nulls options, and show rebuilds
    // from them.
    FriendPickerOptions oldOptions = options;
    options = null;
    closeWizard();
    options = oldOptions;
    show();
  }

  @Override
  public void reset() {
    // Cancel reaches the caller's listener directly here, not through FriendPickerCallbacks.
    if (options.getCallback() != null) {
      options.getCallback().onCancelled();
    }
    closeWizard();
    FriendStats.logCustom("d");
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // Action 8 resets the step; any other back action only returns the current mode.
    if (event.getAction() == 8) {
      reset();
    }
    return mode;
  }

  @Override
  public int handleTouch(DialogResult result) {
    return mode;
  }
}
