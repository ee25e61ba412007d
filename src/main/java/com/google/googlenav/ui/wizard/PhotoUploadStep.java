package com.google.googlenav.ui.wizard;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.LayoutInflater;

import settings.AppSettings;
import com.google.googlenav.StepParams;
import com.google.googlenav.ProfileStatusRequest;
import com.google.googlenav.Place;
import com.google.googlenav.PromptAction;
import com.google.googlenav.SpicyBowlSetting;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.BuildChecks;
import com.google.googlenav.common.util.ByteUtil;
import input.DialogResult;
import app.login.AuthStateListener;
import util.StringUtil;

/**
 * Wizard step that shows the photo upload legal notice and starts a photo
 * upload.
 */
public class PhotoUploadStep extends BaseWizard {

  /**
   * Listens for changes to the user's auth status.
   */
  private final AuthStateListener authListener = new WizardEventListener(this);

  final StepParams mapController;
  private final BaseMapsActivity activity;

  /**
   * The place for which to display photo upload info.
   */
  Place pendingRequest;

  /**
   * Callback handed to the upload result handler.
   */
  private WizardCompletionCallback legalInfoState;

  /**
   * Whether the upload dialog is shown directly instead of requesting a
   * location first.
   */
  private boolean hasAccount;
  String userName;

  LayoutInflater inflater;

  /**
   * Receives messages about the upload task.
   */
  ErrorMessageCallback uploadTask;

  boolean uploadStarted;

  /**
   * Creates a new UI
   *
   * @param host the wizard manager
   * @param mapController parent map controller
   */
  public PhotoUploadStep(WizardManager host,
      StepParams mapController,
      BaseMapsActivity activity) {
    super(host);
    this.mapController = mapController;
    this.activity = activity;
    this.uploadTask = new ErrorMessageRelay(this);
  }

  /**
   * Initiates the photo upload process.
   *
   * @param pendingRequest the place for which the upload is being initiated
   * @param hasAccount whether the upload dialog is shown directly instead of
   *     requesting a location first
   * @param onComplete callback handed to the upload result handler
   */
  public void startUpload(final Place pendingRequest, boolean hasAccount,
      final WizardCompletionCallback onComplete) {
    // A repeated call first closes the dialog that is showing. The fields are assigned only after
    // closing, because onDismiss nulls them.
    if (isShowing()) {
      closeWizard();
    }
    this.pendingRequest = pendingRequest;
    this.hasAccount = hasAccount;

    this.legalInfoState = onComplete;
    this.currentDialog = new LocationWizardDialog(this);
    // If there are no terms, userName keeps its previous value.
    if (SpicyTermsManager.getTermsOrNull() != null) {
      userName = SpicyTermsManager.getTermsOrNull().getGplusName();
    }
    // onDismiss removes this listener, so each startUpload registers it again after the old wizard
    // is closed.
    SpicyTermsManager.getInstance().addListener(authListener);
    this.show();
  }

  /** Refresh the photo upload dialog. */
  @Override
  public void reopen() {
    // Copied before closeWizard because onDismiss nulls these fields, and startUpload needs them
    // back.
    Place request = pendingRequest;
    boolean hadAccount = hasAccount;
    WizardCompletionCallback onComplete = legalInfoState;
    closeWizard();
    startUpload(request, hadAccount, onComplete);
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    pendingRequest = null;
    hasAccount = false;
    legalInfoState = null;
    SpicyTermsManager.getInstance().removeListener(authListener);
  }

  /** No-op handler for the photo upload dialog. */
  @Override
  public int handleTouch(DialogResult result) {
    // Returns 0 for every result.
    return 0;
  }

  /**
   * Asks for the terms to be accepted before uploading, if they have not been
   * accepted yet.
   */
  final void checkAndUpload() {
    // Without accepted terms, only the upload prompt action is requested. The upload itself does
    // not start here.
    if (!SpicyTermsManager.getInstance().isEnabled()) {
      SpicyTermsManager.getInstance().requestAction(PromptAction.UPLOAD_PHOTO);
    } else {
      uploadPhoto();
    }
  }

  @Override
  protected void onShowStep() {
    // The legal notice is shown until the stored dismiss flag equals 2. After that, the wizard
    // goes straight to the terms check.
    if (!hasDismissedLegalInfo()) {
      showLegalDialog();
    } else {
      checkAndUpload();
    }
  }

  final void showPhotoDialog() {
    // The cast relies on currentDialog being the LocationWizardDialog set in startUpload.
    currentDialog.show();
    ((LocationWizardDialog) currentDialog).refreshAudiences();
  }

  /** Starts the photo upload. */
  final void uploadPhoto() {
    // With hasAccount set, the dialog opens directly. Otherwise a location is requested first, and
    // uploadStarted is reset before each request.
    if (hasAccount) {
      BuildChecks.assertTestBuild();
      showPhotoDialog();
    } else {
      uploadStarted = false;
      host.requestLocation(0, new LocationRequestListener(this));
    }
  }

  /**
   * Persist the settings that indicate that the user no longer needs to see
   * the first-use experience for photo upload.
   */
  public static void dismissLegalInfo() {
    // The flag is stored as the bytes of the int 2. hasDismissedLegalInfo accepts only that value,
    // and flush writes it out at once.
    byte[] flagValue = ByteUtil.toBytes(2);
    Config.getInstance().getPreferenceStore().writePreference(
        "PHOTO_UPLOAD_LEGAL_INFO_DISMISS", flagValue);
    Config.getInstance().getPreferenceStore().flush();
  }

  /**
   * Checks if the use of the photo upload feature has completed first-use.
   */
  private static boolean hasDismissedLegalInfo() {
    byte[] flagValue = Config.getInstance().getPreferenceStore().readPreference(
        "PHOTO_UPLOAD_LEGAL_INFO_DISMISS");
    // A missing preference, or any value other than 2, shows the notice again.
    return flagValue != null
        && 2 == ByteUtil.toInt(flagValue);
  }

  /**
   * Opens the legal info support page.
   */
  final void openSupportPage() {
    // The hl parameter follows the current app language. The empty fragment is part of the built
    // URL.
    Uri.Builder builder = new Uri.Builder();
    builder
        .scheme("http")
        .authority("support.google.com")
        .path("/gmm/bin/answer.py")
        .fragment("")
        .appendQueryParameter("hl", Config.getLanguage())
        .appendQueryParameter("answer", "1650741");
    host.openUrl(builder.build().toString());
  }

  /**
   * Queues the photo upload request and closes the wizard.
   */
  final void submitPhoto() {
    // The request and its handler are built before closeWizard, because onDismiss nulls
    // pendingRequest and legalInfoState.
    AppSettings.getInstance().addRequest(
        new ProfileStatusRequest(pendingRequest,
            new LoginResultHandler(pendingRequest, legalInfoState, uploadTask)));
    uploadTask.showError(StringResources.getString(919));
    closeWizard();
  }

  private String buildLegalMessage() {
    String legalMessage;
    SpicyBowlSetting termsOrNull = SpicyTermsManager.getTermsOrNull();
    // With no terms or no name, string 922 is used. Otherwise the name is formatted into string
    // 923.
    if (termsOrNull == null || termsOrNull.gplusName == null) {
      legalMessage =
          StringResources.getString(922);
    } else {
      legalMessage =
          StringUtil.format(
              StringResources
                  .getString(
                      923),
              new String[] {termsOrNull.gplusName});
    }
    return legalMessage;
  }

  private void showLegalDialog() {
    String text = buildLegalMessage();
    String title = StringResources.getString(924);
    String yes =
        StringResources.getString(
            893);
    String learnMore =
        StringResources.getString(
            1095);
    // Positive dismisses the notice, neutral goes to NoOpClickListener, and a cancel goes to
    // LegalDialogCancelListener.
    AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(text)
        .setTitle(title)
        .setPositiveButton(yes, new DismissClickListener(this))
        .setNeutralButton(learnMore, new NoOpClickListener(this))
        .setOnCancelListener(new LegalDialogCancelListener(this)).create();
    // The show listener is set before show so that it runs when the dialog first appears.
    dialog.setOnShowListener(new LegalDialogShowListener(this, dialog));
    dialog.show();
  }

}
