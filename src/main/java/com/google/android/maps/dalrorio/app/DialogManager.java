/*
 * Keeps one field per kind of app dialog and pairs each show method with a dismiss method that
 * closes that dialog and nulls its field, so a non-null field marks a dialog as open. Most show
 * methods first close the earlier dialog of their kind and then build a new one; every alert
 * dialog comes from newAlertBuilder so all share one key listener. A fatal alert takes priority:
 * once showAlert stores fatalDialog, nothing in this class clears it, so every later show call
 * does nothing. Small listener classes keep a reference back to the manager and close dialogs or
 * clear its package-visible fields when the user acts.
 */
package com.google.android.maps.dalrorio.app;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.login.AuthSession;
import com.google.android.apps.mapt.R;
import com.google.googlenav.common.BuildInfo;
import util.Logger;
import app.core.Preferences;
import directions2.CategoryInfo;
import directions2.CategoryRegistry;
import directions2.RouteOption;
import directions2.RouteSegment;

import java.util.ArrayList;

public class DialogManager {

  // Keeps a handle to the presently showing dialogs
  private Dialog destinationsDialog;
  private LayerOptionsDialog layersDialog;
  private Dialog networkDialog;
  private Dialog confirmCheckDialog;
  private Dialog confirmDialog;
  /**
   * Package-visible, like recordingView, rememberCheckBox, progressDialog and addressDialog,
   * because listener classes in this package read or clear these fields directly.
   */
  AlertDialog recordingDialog;
  private Dialog noticeDialog;
  private Dialog warningDialog;
  /**
   * Set only by showAlert and never reset here; while non-null it blocks every other show method.
   */
  private Dialog fatalDialog;
  private TimeoutDialog timedDialog;
  private Dialog errorDialog;
  private Dialog exitDialog;
  private Dialog exitConfirmDialog;
  private Dialog multiChoiceDialog;
  private Dialog hintDialog;
  ProgressDialog progressDialog;
  Dialog addressDialog;

  /**
   * Set only when the user was signed in as the recording dialog was built; when it stays null,
   * RecordingDismissListener skips saving the preference.
   */
  CheckBox rememberCheckBox;
  RecordingLevelsView recordingView;
  /**
   * Read by isConfirmChecked; cleared together with confirmCheckDialog.
   */
  private CheckBox confirmCheckBox;
  /**
   * Not cleared by dismissHint, so getShowDisclaimer keeps reporting the last disclaimer's box
   * after that dialog has closed.
   */
  private CheckBox disclaimerCheckBox;

  /**
   * Applied only to progress dialogs created after setCancelListener; a progress dialog that is
   * reused keeps the listener it was built with.
   */
  private OnCancelListener cancelListener;

  /**
   * Package-visible so listeners can pass it to Preferences.
   */
  final Context context;

  public DialogManager(Context context) {
    this.context = context;
  }

  /**
   * Checks the field, not isShowing, so a fatal alert still counts as present after the user has
   * closed it.
   */
  boolean isFatalDialogAbsent() {
    return fatalDialog == null;
  }

  /**
   * Stricter gate used only by showProgress: besides the fatal check, each other tracked dialog
   * must be unset or no longer showing. progressDialog is left out so a visible spinner can be
   * reused with a new message.
   */
  private boolean canShowDialog() {
    return isFatalDialogAbsent()
           && (destinationsDialog == null || !destinationsDialog.isShowing())
           && (layersDialog == null || !layersDialog.isShowing())
           && (networkDialog == null || !networkDialog.isShowing())
           && (confirmCheckDialog == null || !confirmCheckDialog.isShowing())
           && (confirmDialog == null || !confirmDialog.isShowing())
           && (recordingDialog == null || !recordingDialog.isShowing())
           && (noticeDialog == null || !noticeDialog.isShowing())
           && (warningDialog == null || !warningDialog.isShowing())
           && (timedDialog == null || !timedDialog.isShowing())
           && (errorDialog == null || !errorDialog.isShowing())
           && (exitDialog == null || !exitDialog.isShowing())
           && (multiChoiceDialog == null || !multiChoiceDialog.isShowing())
           && (hintDialog == null || !hintDialog.isShowing())
           && (exitConfirmDialog == null || !exitConfirmDialog.isShowing())
           && (addressDialog == null || !addressDialog.isShowing())
           ;
  }

  /**
   * Each alert built here gets its own SearchKeyListener; the progress and timed dialogs set the
   * same listener by hand.
   */
  private Builder newAlertBuilder() {
    return new AlertDialog.Builder(context)
        .setOnKeyListener(new SearchKeyListener());
  }

  /**
   * Closes every dialog kind except the fatal alert; showAlert calls it so that alert appears
   * alone. The recording dialog is cancelled rather than dismissed, so its cancel listener runs.
   */
  public void dismissAll() {
    dismissProgress();
    dismissPlacePicker();
    dismissLayers();
    dismissNetworkError();
    dismissConfirmWithCheckBox();
    dismissConfirm();
    dismissRecording(true);
    dismissNotice();
    dismissWarning();
    dismissTimedMessage();
    dismissMessage();
    dismissExitConfirmation();
    dismissMultiChoice();
    dismissHint();
    dismissSaveChanges();
    dismissHomeAddressEntry();
  }

  /**
   * With a progress dialog already open only its message changes; style and listeners stay as
   * first set. Nothing at all happens while any other tracked dialog shows.
   */
  public void showProgress(int textId) {
    if (canShowDialog()) {
      Spannable message = StepNamer.messageFor(context, textId);

      if (progressDialog != null) {
        // Reuse existing dialog.
        progressDialog.setMessage(message);
      } else {
        progressDialog = new ProgressDialog(context);

        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        if (cancelListener != null) {
          progressDialog.setOnCancelListener(cancelListener);
        }

        progressDialog.setOnKeyListener(new SearchKeyListener());
        // The dismiss listener nulls progressDialog whenever the spinner goes away, including by
        // back key, so the next call builds a fresh dialog instead of updating a closed one.
        progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        progressDialog.show();
      }
    }
  }

  public void dismissProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * Replaces any timed message still open; title, icon and button are fixed and only the text
   * varies. The timer is started after show, with the callback handed to TimeoutDialog.
   */
  public void showTimedMessage(String message, TimeoutDialogCallback callback) {
    if (isFatalDialogAbsent()) {
      dismissTimedMessage();
      timedDialog = new TimeoutDialog(context);
      timedDialog.setOnKeyListener(new SearchKeyListener());
      timedDialog.setContent(context.getString(R.string.about_title), message, null,
          R.drawable.ic_launcher, R.string.timed_message_ok);
      timedDialog.show();
      timedDialog.startTimer(4000, callback);
    }
  }

  public void dismissTimedMessage() {
    if (timedDialog != null) {
      timedDialog.cancel();
      timedDialog.dismiss();
      timedDialog = null;
    }
  }

  /**
   * Type 1 gets a two-part styled title and no cancel button; type 2 gets the plain title plus a
   * cancel button; any other type gets the plain title only. Back-key cancel and the cancel button
   * both close the picker and call onRouteCleared.
   */
  public void showPlacePicker(RouteSegment[] choices, int type, RouteListener callback) {
    if (isFatalDialogAbsent()) {
      // Clear any existing place picker
      dismissPlacePicker();

      AlertDialog.Builder builder = newAlertBuilder();
      if (type == 1) {
        Resources resources = context.getResources();
        // Example: a 6-character title is styled large over 0..6, the newline makes len 7, and the
        // subtitle style then covers 7 up to the new end.
        SpannableStringBuilder sb = new SpannableStringBuilder(
            resources.getString(R.string.destination_dialog_title));
        sb.setSpan(new TextAppearanceSpan(context,
            android.R.style.TextAppearance_Large),
            0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append("\n");
        int len = sb.length();
        sb.append(resources.getString(
            R.string.destination_dialog_subtitle));
        sb.setSpan(new TextAppearanceSpan(context,
            R.style.DialogSubtitle),
            len, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setTitle(sb);
      } else {
        builder.setTitle(R.string.other_steps);
      }
      // The limit equals choices.length and no search row is added, so adapter row n is
      // choices[n], which PlacePickedListener relies on.
      PlaceListAdapter adapter = new PlaceListAdapter(
          context, choices, choices.length, false);

      builder.setIcon(R.drawable.ic_dialog_map);
      builder.setOnCancelListener(new PlacePickerCancelListener(this, callback));
      builder.setAdapter(adapter, new PlacePickedListener(this, callback, choices));
      if (type == 2) {
        builder.setNegativeButton(R.string.cancel,
            new PlacePickerNegativeListener(this, callback));
      }
      destinationsDialog = builder.create();
      destinationsDialog.show();
    }
  }

  public void dismissPlacePicker() {
    if (destinationsDialog != null) {
      destinationsDialog.dismiss();
      destinationsDialog = null;
    }
  }

  /**
   * Takes effect only while no fatal alert exists, and closes all other dialogs before building
   * this one.
   */
  public void showAlert(int titleId, int textId, int actionId, boolean allowCancel,
                        OnClickListener onDismiss, OnCancelListener onCancel) {
    if (fatalDialog == null) {
      // Clear all other dialogs.
      dismissAll();

      Builder builder = newAlertBuilder()
          .setTitle(titleId)
          .setMessage(textId)
          .setPositiveButton(actionId, onDismiss);

      // The cancel button needs both allowCancel and a listener to forward to.
      if (allowCancel && onCancel != null) {
        builder.setNegativeButton(R.string.cancel, new CancelCallbackClickListener(this, onCancel));
      }

      // Without an onCancel the alert cannot be cancelled by back key, so only the action button
      // closes it.
      if (onCancel != null) {
        builder.setOnCancelListener(onCancel);
      } else {
        builder.setCancelable(false);
      }

      fatalDialog = builder.create();
      fatalDialog.show();
    }
  }

  /**
   * Not cancelable, so only the OK button closes the dialog.
   */
  public void showMessage(int titleId, int textId, OnClickListener onClickListener) {
    if (isFatalDialogAbsent()) {
      // Clear the previous message dialog.
      dismissMessage();

      errorDialog = newAlertBuilder()
          .setTitle(titleId)
          .setMessage(textId)
          .setPositiveButton(R.string.ok, onClickListener)
          .setCancelable(false)
          .create();
      errorDialog.show();
    }
  }

  public void dismissMessage() {
    if (errorDialog != null) {
      errorDialog.dismiss();
      errorDialog = null;
    }
  }

  public void showExitConfirmation(OnClickListener onClickListener) {
    // Both back-key cancel and the "no" button only close the dialog through
    // dismissExitConfirmation, which also clears exitDialog.
    showExitConfirmation(new ExitCancelListener(this), onClickListener, new ExitDeclineClickListener(this));
  }

  /**
   * The same confirmation with the caller's listeners; a null "no" listener only closes the dialog.
   */
  public void showExitConfirmation(OnCancelListener cancelListener,
                                   OnClickListener onClickListener,
                                   OnClickListener noClickListener) {
    if (isFatalDialogAbsent()) {
      // Clear the previous exit confirmation.
      dismissExitConfirmation();

      exitDialog = newAlertBuilder()
          .setTitle(R.string.exit_title)
          .setMessage(R.string.exit_text)
          .setPositiveButton(R.string.exit_action, onClickListener)
          .setNegativeButton(R.string.no, noClickListener)
          .setOnCancelListener(cancelListener)
          .create();
      exitDialog.show();
    }
  }

  public void dismissExitConfirmation() {
    if (exitDialog != null) {
      exitDialog.dismiss();
      exitDialog = null;
    }
  }

  /**
   * Builds a new layers dialog from the given state on every call, replacing any open one.
   */
  public void showLayers(LayerNode layers,
                         LayerNode currentLayer,
                         int metroId,
                         boolean showTraffic,
                         boolean showSatellite,
                         boolean incidentsAllowed,
                         LayerOptionsListener listener) {
    if (isFatalDialogAbsent()) {
      // Clear the previous layers dialog.
      dismissLayers();
      layersDialog = new LayerOptionsDialog(context, layers, currentLayer, metroId,
          showTraffic, showSatellite, incidentsAllowed, listener);
      layersDialog.show();
    }
  }

  public void dismissLayers() {
    if (layersDialog != null) {
      layersDialog.dismiss();
      layersDialog = null;
    }
  }

  /**
   * Shown only in debug builds; displays the message Logger currently holds and has no buttons, so
   * it closes by back key or dismissNetworkError.
   */
  public void showNetworkError() {
    if (isFatalDialogAbsent()  && BuildInfo.isDebugBuild()) {
      dismissNetworkError();

      networkDialog = newAlertBuilder()
          .setTitle(R.string.menu_network_error)
          .setMessage(Logger.getNetworkErrorMessage())
          .create();
      networkDialog.show();
    }
  }

  public void dismissNetworkError() {
    if (networkDialog != null) {
      networkDialog.dismiss();
      networkDialog = null;
    }
  }

  /**
   * The "no" button is added only when undoClickListener is given; without it the dialog has OK
   * only.
   */
  public void showConfirm(OnClickListener okClickListener,
                          OnCancelListener cancelListener,
                          OnClickListener undoClickListener) {
    if (isFatalDialogAbsent()) {
      dismissConfirm();
      Builder builder = newAlertBuilder()
        .setMessage(R.string.confirm_remove_destination)
        .setTitle(R.string.confirm_remove_destination_title)
        .setPositiveButton(R.string.ok, okClickListener)
        .setOnCancelListener(cancelListener);
      if (undoClickListener != null) {
        builder.setNegativeButton(R.string.no, undoClickListener);
      }
      confirmDialog = builder.create();
      confirmDialog.show();
    }
  }

  public void dismissConfirm() {
    if(confirmDialog != null) {
      confirmDialog.dismiss();
      confirmDialog = null;
    }
  }

  /**
   * Keeps the inflated do-not-ask box so isConfirmChecked can read it from the button listeners;
   * after dismissConfirmWithCheckBox drops it, isConfirmChecked returns false.
   */
  public void showConfirmWithCheckBox(OnClickListener clickListener,
                                      OnCancelListener cancelCallback) {
    if (isFatalDialogAbsent()) {
      dismissConfirmWithCheckBox();
      LayoutInflater factory = LayoutInflater.from(context);
      View view = factory.inflate(R.layout.offer_dialog, null);
      confirmCheckBox = (CheckBox) view.findViewById(R.id.do_not_ask);
      confirmCheckDialog = newAlertBuilder()
          .setView(view)
          .setTitle(R.string.send_to_phone)
          .setPositiveButton(R.string.send_to_phone_yes, clickListener)
          .setNegativeButton(R.string.dismiss,
              new CancelForwardingClickListener(this, cancelCallback))
          .setOnCancelListener(cancelCallback)
          .create();
      confirmCheckDialog.show();
    }
  }

  public void dismissConfirmWithCheckBox() {
    if(confirmCheckDialog != null) {
      confirmCheckDialog.dismiss();
      confirmCheckDialog = null;
      confirmCheckBox = null;
    }
  }

  public boolean isConfirmShowing() {
    return confirmCheckDialog != null && confirmCheckDialog.isShowing();
  }

  public boolean isConfirmChecked() {
    return confirmCheckBox != null && confirmCheckBox.isChecked();
  }

  /**
   * dismissRecording(true) cancels an earlier recording dialog, so its cancel listener fires
   * before the new one is built. capacity sets the sample count of the levels view that
   * setRecordingSample fills.
   */
  public void showRecording(int capacity,
                            OnClickListener clickListener,
                            OnCancelListener cancelListener) {
    if (isFatalDialogAbsent()) {
      dismissRecording(true);
      LayoutInflater factory = LayoutInflater.from(context);
      View view = factory.inflate(R.layout.recording_dialog, null);
      recordingView = (RecordingLevelsView) view.findViewById(R.id.recording_view);
      recordingView.setNumSamples(capacity);
      // The remember box is wired up and made visible only for signed-in users; its start state is
      // the saved "RmiMail" preference, falling back to the box's own checked state from the
      // layout.
      if (AuthSession.getInstance().isSignedIn()) {
        rememberCheckBox = (CheckBox) view.findViewById(R.id.remember);
        rememberCheckBox.setChecked(
            Preferences.getBoolean(context, "RmiMail",
                rememberCheckBox.isChecked()));
        rememberCheckBox.setVisibility(View.VISIBLE);
      }
      recordingDialog = newAlertBuilder()
          .setTitle(R.string.rmi_name)
          .setView(view)
          .setPositiveButton(R.string.attach_rmi, clickListener)
          .setNegativeButton(R.string.cancel, new DismissDialogClickListener(this))
          .setOnCancelListener(cancelListener)
          .create();
      // RecordingDismissListener saves the remember box and clears recordingDialog and
      // recordingView whenever this dialog goes away, including after either button.
      recordingDialog.setOnDismissListener(new RecordingDismissListener(this));
      recordingDialog.show();
    }
  }

  /**
   * With cancel true the dialog's cancel listener runs as well; with false the dialog just closes.
   * The fields are nulled either way.
   */
  public void dismissRecording(boolean cancel) {
    if(recordingDialog != null) {
      if (cancel) {
        recordingDialog.cancel();
      } else {
        recordingDialog.dismiss();
      }
      recordingDialog = null;
      recordingView = null;
      rememberCheckBox = null;
    }
  }

  /**
   * Does nothing when no recording dialog is open, so samples arriving after it closes are
   * dropped.
   */
  public void setRecordingSample(int index, float sampleDelta) {
    if (recordingView != null) {
      recordingView.setSample(index, sampleDelta);
    }
  }

  /**
   * Builder.show creates and shows the dialog in one call; the cancel button has no listener and
   * only closes the dialog.
   */
  public void showNotice(OnClickListener clickListener) {
    if (isFatalDialogAbsent()) {
      dismissNotice();
      noticeDialog = newAlertBuilder()
          .setTitle(R.string.notice)
          .setMessage(R.string.notice_dialog_message)
          .setPositiveButton(R.string.ok, clickListener)
          .setNegativeButton(R.string.cancel, null)
          .show();
    }
  }

  public void dismissNotice() {
    if (noticeDialog != null) {
      noticeDialog.dismiss();
      noticeDialog = null;
    }
  }

  /**
   * Same shape as showNotice, with the warning texts.
   */
  public void showWarning(OnClickListener clickListener) {
    if (isFatalDialogAbsent()) {
      dismissWarning();
      warningDialog = newAlertBuilder()
          .setTitle(R.string.warning)
          .setMessage(R.string.warning_dialog_message)
          .setPositiveButton(R.string.ok, clickListener)
          .setNegativeButton(R.string.cancel, null)
          .show();
    }
  }

  public void dismissWarning() {
    if (warningDialog != null) {
      warningDialog.dismiss();
      warningDialog = null;
    }
  }

  void setCancelListener(OnCancelListener listener) {
    cancelListener = listener;
  }

  /**
   * Works on a copy of alerts, so MultiChoiceListener's edits never touch the caller's array; the
   * caller gets them only through StepsListener.onSteps when OK is pressed.
   */
  public void showMultiChoice(RouteOption[] alerts, StepsListener listener) {
    if (isFatalDialogAbsent()) {
      dismissMultiChoice();
      CategoryRegistry reg = CategoryRegistry.getInstance();
      RouteOption[] choices = new RouteOption[alerts.length];
      System.arraycopy(alerts, 0, choices, 0, alerts.length);
      // order maps each list row to an index in choices; only options whose category is found and
      // has group 0 get a row. Example: categories in groups 0, 1, 0 give order [0, 2], so row 1
      // edits choices[2].
      ArrayList order = new ArrayList();
      for (int i = 0; i < choices.length; i++) {
        CategoryInfo info = reg.find(choices[i].getType());
        if (info != null && info.getGroup() == 0) order.add(i);
      }
      boolean[] checkedItems = new boolean[order.size()];
      String[] categories = new String[order.size()];
      for (int i = 0; i < order.size(); i++) {
        RouteOption alert = choices[(Integer) order.get(i)];
        // A row starts ticked only when its value is exactly 1.
        checkedItems[i] = alert.getValue() == 1;
        CategoryInfo info = reg.find(alert.getType());
        categories[i] = info.getName();
      }
      OnMultiChoiceClickListener choiceListener = new MultiChoiceListener(
          this, order, choices);
      // The OK listener receives the whole copy, including options that got no row and so stay
      // unchanged.
      OnClickListener clickListener = new MultiChoiceConfirmListener(
          this, listener, choices);
      multiChoiceDialog = newAlertBuilder()
          .setTitle(R.string.allow_when_finding_other_steps)
          .setMultiChoiceItems(categories, checkedItems, choiceListener)
          .setPositiveButton(R.string.ok, clickListener)
          .create();
      multiChoiceDialog.show();
    }
  }

  public void dismissMultiChoice() {
    if (multiChoiceDialog != null) {
      multiChoiceDialog.dismiss();
      multiChoiceDialog = null;
    }
  }

  /**
   * Shown only in debug builds; it shares hintDialog with the disclaimer, so either one replaces
   * the other.
   */
  public void showHint() {
    if (isFatalDialogAbsent() && BuildInfo.isDebugBuild()) {
      dismissHint();
      hintDialog = newAlertBuilder()
          .setTitle(R.string.hint_title)
          .setMessage(R.string.hint)
          .setPositiveButton(R.string.ok, null)
          .create();
      hintDialog.show();
    }
  }

  /**
   * Shows the disclaimer. Its remember box, when ticked, keeps it from being
   * shown again; see getShowDisclaimer.
   */
  public void showHint(OnClickListener acceptListener, OnCancelListener cancelListener) {
    if (isFatalDialogAbsent()) {
      dismissHint();
      View view = LayoutInflater.from(context).inflate(R.layout.da_disclaimer_dialog, null);
      disclaimerCheckBox = (CheckBox) view.findViewById(R.id.remember);
      hintDialog = newAlertBuilder()
          .setTitle(R.string.da_attention)
          .setView(view)
          .setPositiveButton(R.string.ok, acceptListener)
          .setOnCancelListener(cancelListener)
          .create();
      hintDialog.show();
    }
  }

  /**
   * @return the value to keep for "Show Disclaimer": false once the remember
   *     box of the disclaimer was ticked.
   */
  public boolean getShowDisclaimer() {
    // Also true when no disclaimer has been shown yet.
    return disclaimerCheckBox == null || !disclaimerCheckBox.isChecked();
  }

  private void dismissHint() {
    if (hintDialog != null) {
      hintDialog.dismiss();
      hintDialog = null;
    }
  }

  /**
   * Back-key cancel and the cancel button both go through one ChainedCancelListener, which closes
   * this dialog and then calls cancelListener when given.
   */
  public void showSaveChanges(OnClickListener clickListener,
                              OnCancelListener cancelListener) {
    if (isFatalDialogAbsent()) {
      dismissSaveChanges();
      OnCancelListener chained = new ChainedCancelListener(this, cancelListener);
      exitConfirmDialog = newAlertBuilder()
          .setTitle(R.string.save_changes)
          .setMessage(R.string.save_changes_question)
          .setPositiveButton(R.string.ok, clickListener)
          .setNegativeButton(R.string.cancel, new ChainedCancelClickListener(this, chained))
          .setOnCancelListener(chained)
          .create();
      exitConfirmDialog.show();
    }
  }

  public void dismissSaveChanges() {
    if (exitConfirmDialog != null) {
      exitConfirmDialog.dismiss();
      exitConfirmDialog = null;
    }
  }
  
  /**
   * Prefills the saved "HomeAddress" when it is non-empty, otherwise only the hint shows.
   * Select-all on focus lets new typing replace the old address, and SoftInputFocusListener keeps
   * the keyboard visible once the field has focus; the cancel button only closes.
   */
  public void showHomeAddressEntry(final UpdateListener callback) {
    if (isFatalDialogAbsent()) {
      dismissHomeAddressEntry();
      
      final EditText input = new EditText(context);
      input.setHorizontallyScrolling(true);
      input.setGravity(Gravity.FILL_HORIZONTAL);
      input.setHint(R.string.home_address_hint);
      input.setTextAppearance(context, android.R.style.TextAppearance_Medium);
      
      String address = Preferences.getString(context, "HomeAddress", null);
      if (address != null && !address.isEmpty()) {
        input.setText(address);
      }
      input.setSelectAllOnFocus(true);
      input.setOnFocusChangeListener(new SoftInputFocusListener(this));
      
      addressDialog = newAlertBuilder()
          .setTitle(R.string.home)
          .setIcon(R.drawable.ic_dialog_home)
          .setView(input)
          .setPositiveButton(R.string.save_home,
              new HomeAddressSaveListener(this, input, callback))
          .setNegativeButton(android.R.string.cancel, null)
          .create();
          
      addressDialog.show();
    }      
  }
  
  public void dismissHomeAddressEntry() {
    if (addressDialog != null) {
      addressDialog.dismiss();
      addressDialog = null;
    }
  }
  
  /**
   * Maps six string ids to fields; any other id gives null, and so does a kind whose field is
   * unset. "exitconfirmation" returns exitConfirmDialog, the field showSaveChanges fills, not
   * exitDialog.
   */
  public Dialog getDialog(String id) {
    if ("loading".equals(id)) {
      return progressDialog;
    } else if ("destinations".equals(id)) {
      return destinationsDialog;
    } else if ("layers".equals(id)) {
      return layersDialog;
    } else if ("fatal".equals(id)) {
      return fatalDialog;
    } else if ("exitconfirmation".equals(id)) {
      return exitConfirmDialog;
    } else if ("routeoptions".equals(id)) {
      return multiChoiceDialog;
    } else {
      return null;
    }
  }
}
