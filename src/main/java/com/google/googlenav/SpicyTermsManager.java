package com.google.googlenav;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.AbstractFriendLoader;
import com.google.googlenav.friend.ClientIdTrackingHook;
import com.google.googlenav.friend.FriendTrackingHook;
import com.google.googlenav.friend.SettingDialogStep;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.BackActionStack;
import com.google.googlenav.ui.wizard.WizardManager;

import app.login.AccountHelper;
import app.login.AuthSession;
import util.StringUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Tracks whether the Spicy terms have been accepted.
 */
public class SpicyTermsManager extends AbstractFriendLoader {

  /** The request type for this. */
  private static final int REQUEST_TYPE = 6;

  private static SpicyTermsManager instance;

  /**
   * One background thread runs both the initial load and every save. Tasks therefore run in
   * submission order, and a save never overlaps the load.
   */
  private static final ExecutorService executor = Executors
      .newSingleThreadExecutor();

  /**
   * Future of the last save task.
   */
  private volatile Future loadFuture;

  /** The current terms setting. */
  volatile SpicyBowlSetting terms;

  /**
   * The action requested through {@link #requestAction(PromptAction)}.
   */
  private PromptAction pendingAction = null;

  private final StepParams host;
  private final Future initFuture;

  /**
   * Use {@link #create(UiThreadHandler, WizardManager, StepParams)} instead to create an instance
   * of this class.
   */
  public SpicyTermsManager(UiThreadHandler h, WizardManager w, StepParams host,
      FriendTrackingHook hook) {
    super(h, w, hook);
    this.host = host;
    // Loading starts during construction. getTermsBlocking waits on this future while terms are
    // still null.
    this.initFuture = executor.submit(new TermsLoadTask(this));
  }

  public static synchronized SpicyTermsManager create(UiThreadHandler h,
      WizardManager w,
      StepParams host) {
    // Each call replaces the shared instance. An earlier instance keeps working but is no longer
    // returned by getInstance.
    instance = new SpicyTermsManager(h, w, host, new ClientIdTrackingHook(1));
    return instance;
  }

  public static synchronized SpicyTermsManager getInstance() {
    return instance;
  }

  public static synchronized boolean isInstanceCreated() {
    return instance != null;
  }

  @Override
  public void onAuthSuccess() {
    // requestAction must set pendingAction first. With assertions disabled, a null value makes the
    // switch below throw NullPointerException.
    assert (pendingAction != null);
    // Without an error handler nothing is shown and onSignedIn is not called.
    if (hasErrorHandler()) {
      if (!AuthSession.getInstance().isSignedIn()) {
        String errorMessage = "";
        switch (pendingAction) {
          case SUBMIT_RATING:
            errorMessage = StringResources.getString(1064);
            break;
          case UPLOAD_PHOTO:
          case LANDING_PAGE_PROMO:
            errorMessage = "";
            break;
          default:
            break;
        }
        String actionPrefix = StringResources.getString(1073);
        errorHandler.signInIfEnabled(errorMessage, actionPrefix, this);
      } else {
        // Already signed in.
        TermsPromptListener listener = new TermsPromptListener(this);
        errorHandler.startStep(StringResources.getString(1073), 
            listener, BackActionStack.EMPTY, 0L, false);
        onSignedIn();
      }
    }
  }

  /**
   * Requests that a Spicy task happen.
   * @param action the PromptAction to perform when dismissing the dialog.
   */
  public void requestAction(PromptAction action) {
    pendingAction = action;
    onAuthSuccess();
  }

  @Override
  protected String getStorageKey() {
    return "SPICY_TERMS_ACCEPTED_2";
  }

  public SpicyBowlSetting loadTerms(ProtoBuf v) {
    // Every load replaces terms and, when the result is non-null, queues a save on the shared
    // executor.
    terms = SpicyBowlSetting.fromProto(v);
    saveTermsAsync();
    return terms;
  }

  /**
   * @param isAccepted whether the user has accepted the Spicy Bowl ToS.
   */
  void setAccepted(boolean isAccepted) {
    if (terms != null) {
      terms.setSpicy(isAccepted);
      saveTermsAsync();
    }
  }

  /**
   * Saves the terms on the background executor.
   */
  private void saveTermsAsync() {
    if (terms != null) {
      loadFuture = executor.submit(new TermsSaveTask(this));
    }
  }

  public static SpicyBowlSetting getTermsOrNull() {
    // Returns null before create has run. Otherwise it may block the caller until the initial load
    // finishes.
    return isInstanceCreated() ? getInstance().getTermsBlocking() : null;
  }
  
  /**
   * @return the {@link SpicyBowlSetting} whether retrieved from memory or disk
   */
  private SpicyBowlSetting getTermsBlocking() {
    SpicyBowlSetting specialTerms = terms;
    // With nothing cached, this waits for the constructor's load. A failed or interrupted load
    // returns null and leaves terms unassigned.
    if (terms == null) {
      specialTerms = null;
      try {
        // Check that the task from the constructor is done. Wait, if it's not.
        terms = (SpicyBowlSetting) initFuture.get();
        specialTerms = terms;
      } catch (InterruptedException e) {
        // Keep the thread's interrupt status for the caller.
        Thread.currentThread().interrupt();
      } catch (Exception e) {
        // Leave the result null if loading failed.
      }
    }
    return specialTerms;
  }

  @Override
  public void applyResponse(ProtoBuf v) {
    super.applyResponse(v);
    loadTerms(v);
  }

  @Override
  protected boolean hasNewData(ProtoBuf v) {
    // This check has side effects: it replaces terms and queues a save. New data means the loaded
    // setting has spicy set.
    SpicyBowlSetting terms = loadTerms(v);
    if (terms == null) {
      return false;
    } else { 
      return terms.spicy;
    }
  }

  @Override
  public synchronized void onChanged() {
    loadTerms(null);
    super.onChanged();
    PointOverlayItem.getInstance().refresh();
    // The top bar is updated only when there are multiple accounts, and host must then be a UiHost
    // or the cast throws.
    if (AccountHelper.getInstance().hasMultipleAccounts()) {
      ((UiHost)host).getActionBarController().refreshBar();
    }
  }

  @Override
  protected SettingDialogStep createTask(WizardManager w, UiThreadHandler h, 
      AbstractFriendLoader l) {
    return new TermsAcceptRequest(this, w, h, l, getTermsOrNull()); 
  }

  @Override
  protected int getRequestType() {
    return REQUEST_TYPE;
  }

  @Override
  public List getEventIds() {
    return ImmutableList.of(Integer.valueOf(1),
        Integer.valueOf(0),
        Integer.valueOf(6));
  }

  final PromptAction getAction() {
    return pendingAction;
  }

  /**
   * @return the user's G+ ID, or the empty string if none is stored.
   */
  public static String getGplusId() {
    if (isInstanceCreated()) {
      SpicyBowlSetting terms = getTermsOrNull();
      if (terms != null
          && !StringUtil.isEmpty(terms.gplusId)) {
        String result = terms.gplusId;
        // Complete a scheme-relative link.
        if (result.startsWith("//")) {
          result = "http:" + result;
        }
        return result;
      }
    }
    return "";
  }

  /**
   * @return the user's G+ name, or the empty string if none is stored.
   */
  public static String getGplusName() {
    // getTermsOrNull already returns null when no instance exists, so no separate instance check
    // is needed here.
    SpicyBowlSetting terms = getTermsOrNull();
    if (terms != null
        && !StringUtil.isEmpty(terms.gplusName)) {
      return terms.gplusName;
    }
    return "";
  }
}
