/*
 * Loader for the ratings-terms-accepted setting, built on AbstractFriendLoader. It supplies its
 * storage key and request type, decides from response field 7 whether accepted data arrived, and
 * creates RatingsAcceptAction as its dialog step. Loads, choices, sign-in and sign-out are logged
 * under event 85, and a change refreshes the point overlay.
 */
package com.google.googlenav;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.AbstractFriendLoader;
import com.google.googlenav.friend.SettingDialogStep;
import com.google.googlenav.ui.wizard.WizardManager;
import log.UserEventReporter;

/**
 * Representation of the "ratings terms accepted" setting.
 */
public class RatingsTermsSetting extends AbstractFriendLoader {

  /**
   * Passed to the wizard as the step to show when the accept action runs.
   */
  String value;

  @Override
  protected SettingDialogStep createTask(WizardManager wizardManager, UiThreadHandler uiThread,
                                         AbstractFriendLoader setting) {
    return new RatingsAcceptAction(this, wizardManager, uiThread, this);
  }

  @Override
  protected String getStorageKey() {
    return "RATINGS_TERMS_ACCEPTED_SETTING";
  }

  @Override
  protected void beforeLoad() {
    UserEventReporter.logEventWithDetail(85, "o",
        UserEventReporter.joinFields(new String[]{"r=l"}));
  }

  @Override
  protected boolean hasNewData(ProtoBuf response) {
    // A response without field 7, or one whose status lacks field 1 or holds false there, counts
    // as no new data.
    if (response.has(7)) {
      ProtoBuf status = response.getProtoBuf(7);
      return isAccepted(status);
    }
    return false;
  }

  @Override
  protected int getRequestType() {
    return 0;
  }

  /**
   * @param status The status protoBuf.
   * @return True if the status is accepted.
   */
  public static boolean isAccepted(ProtoBuf status) {
    return status.has(1)
        && status.getBool(1);
  }

  @Override
  public void onAuthSuccess() {
    if (hasErrorHandler()) {
      // Runs only when an error handler is set; it is asked to sign in if that is enabled, with
      // two string resources and this loader.
      errorHandler.signInIfEnabled(
          StringResources.getString(1064),
          StringResources.getString(1073), this);
    }
  }

  @Override
  public void onSignedOut() {
    super.onSignedOut();
    // Sign-out logs "l" with "e" and sign-in logs "l" with "s", each after the base class has
    // handled the change.
    UserEventReporter.logEventWithDetail(85, "l", "e");
  }

  @Override
  public synchronized void onSignedIn() {
    super.onSignedIn();
    UserEventReporter.logEventWithDetail(85, "l", "s");
  }
  
  /**
   * What to do when a setting is updated.
   */
  @Override
  public synchronized void onChanged() {
    super.onChanged();
    PointOverlayItem.getInstance().refresh();
  }

  /**
   * Log the user's choice and outcome.
   *
   * @param choice the choice made.
   * @param outcome the outcome of the choice.
   */
  public static void logChoice(String choice, String outcome) {
    // Logs "s=choice" and "r=outcome" under "o", so logChoice("a", "c") joins "s=a" and "r=c".
    UserEventReporter.logEventWithDetail(85, "o",
        UserEventReporter.joinFields(new String[]{"s=" + choice, "r="
        + outcome}));
  }

  protected RatingsTermsSetting() {
    super(null, null, null);
  }
}
