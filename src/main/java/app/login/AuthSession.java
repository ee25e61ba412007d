package app.login;

import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.PreferenceReader;

import settings.AppSettings;
import log.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Lifecycle manager for the active sign-in session. Callbacks register
 * here to be notified when credentials become valid or fail. Concrete
 * subclasses implement the per-service login flow.
 */
public abstract class AuthSession {

  /** Token-auth endpoint used by {@link #buildLoginUrl}. */
  private static final Uri TOKEN_AUTH_URL
      = Uri.parse("https://www.google.com/accounts/TokenAuth");

  /**
   * Volatile so isBusy can read it after leaving the lock. Writes still happen under lock.
   */
  private volatile boolean busy;

  /**
   * Also used as the monitor for stateListeners and for every registry transition that is followed
   * by a notification loop.
   */
  private final LoginListenerRegistry state = new LoginListenerRegistry();
  /**
   * Guarded by the state monitor, not by the Vector's own lock. Every add, remove and notification
   * loop holds that monitor.
   */
  private Vector stateListeners = new Vector();

  private final Object lock = new Object();

  /**
   * Guarded by its own monitor. Notifications iterate a snapshot, so listeners run without holding
   * it.
   */
  private Vector accountListeners = new Vector();

  /**
   * Base of the first request in buildLoginUrl. SID and LSID are appended as query parameters.
   */
  private Uri issueTokenUri =
      Uri.parse("https://www.google.com/accounts/IssueAuthToken?service=gaia&Session=false");

  /**
   * Set when suspend is called while busy. refresh consumes it and starts a new login instead of
   * reporting the signed-in state.
   */
  private boolean resumePending;

  /**
   * Cached copy of the "CurrentAccountName" preference. Null means it is not loaded yet, or was
   * cleared.
   */
  private String accountName;

  protected AuthSession() { }

  /** Hook for subclasses; broadcasts the service name. */
  protected void initialize() {
    broadcastServiceChange();
  }

  /**
   * Stores the session singleton.
   *
   * @param session the session to use
   */
  public static void setInstance(AuthSession session) {
    // Stored in a volatile field, so a session set on one thread is visible to readers on other
    // threads.
    instance = session;
  }

  /**
   * Gets the auth instance.
   *
   * @return the auth instance
   */
  public static AuthSession getInstance() {
    return instance;
  }

  /**
   * Returns true if a user has been logged in to the service.
   *
   * @return true if a user has been logged in to the service.
   */
  public final boolean isSignedIn() {
    return isLoggedIn();
  }

  /**
   * Returns the service name.
   *
   * @return the name of the service that is being logged into.
   */
  public final String getServiceName() {
    return getAuthToken();
  }

  /**
   * Starts the login process.
   */
  protected final void beginLogin() {
    signOut();
  }

  /**
   * Re-authenticates if necessary.
   *
   * @param listener callback for success and failure
   */
  public final void signIn(AuthCallback listener) {
    // Drops any deferred suspension, so the next refresh reports the real state instead of
    // restarting login.
    resumePending = false;
    performSignIn(listener, false);
  }

  /**
   * Authenticates with service and prompts for response if needed.
   *
   * @param listener callback for success and failure
   */
  public final void signInWithPrompt(AuthCallback listener) {
    resumePending = false;
    performSignIn(listener, true);
  }

  /**
   * Broadcasts the current service name.
   */
  public void broadcastServiceChange() {
    AppSettings.getInstance()
        .setServiceName(getServiceName());
  }

  /**
   * Resets the account name and broadcasts the service name.
   */
  public void reset() {
    clearAccountName();
    broadcastServiceChange();
  }

  public abstract void setMode(int appMode);

  /**
   * Returns true if the login session is busy.
   *
   * @return true if busy.
   */
  public boolean isBusy() {
    synchronized (lock) {
      // Pending registry work counts as busy even when the flag is false.
      if (state.hasPendingWork()) return true;
    }
    return busy;
  }

  /**
   * Sets whether or not the login is idle or busy.
   *
   * @param busy true to busy.
   */
  public void setBusy(boolean busy) {
    synchronized (lock) {
      this.busy = busy;
    }
  }

  /**
   * <p>Suspends the current login session.</p>
   *
   * <p>If the session is busy, the suspension is deferred until the next
   * {@link #refresh()}; otherwise login is started and state listeners are
   * notified of the change.</p>
   */
  public void suspend() {
    synchronized (lock) {
      if (busy) {
        // The suspension is deferred, and refresh performs it.
        resumePending = true;
        // make sure that busy will always be reset
        busy = false;
        // Listeners are not told now. refresh sends onSignedOut once the deferred login starts.
        return;
      }
    }

    // Runs after the lock is released. Listeners are notified only after the login has started.
    beginLogin();

    synchronized (state) {
      // The registry is stopped before onChanged, so listeners already see the stopped state.
      state.stopAll();
      for (Iterator itr = stateListeners.iterator(); itr.hasNext();) {
        AuthStateListener listener = (AuthStateListener) itr.next();
        listener.onChanged();
      }
    }
  }

  /**
   * Hands the callback to the listener registry and notifies state
   * listeners of the change.
   *
   * @param listener a callback to call when work is complete.
   */
  public void applyCredentials(AuthCallback listener) {
    // The state monitor is held through the whole loop. A listener that waits on another thread
    // needing this monitor will deadlock.
    synchronized (state) {
      state.resumeListener(listener);
      for (Iterator itr = stateListeners.iterator(); itr.hasNext();) {
        AuthStateListener curListener = (AuthStateListener) itr.next();
        curListener.onChanged();
      }
    }
  }

  /**
   * Notifies system state listeners that credentials have been successfully
   * applied and can be used.
   */
  public void markReady() {
    synchronized (state) {
      // The registry is destroyed before onReady goes out.
      state.destroyAll();
      for (Iterator itr = stateListeners.iterator(); itr.hasNext();) {
        AuthStateListener listener = (AuthStateListener) itr.next();
        listener.onReady();
      }
    }
  }

  /**
   * Notifies state listeners that the login attempt has failed.
   */
  public void markFailed() {
    synchronized (state) {
      // The registry is finished before onFailed goes out.
      state.finishAll();
      for (Iterator itr = stateListeners.iterator(); itr.hasNext();) {
        AuthStateListener listener = (AuthStateListener) itr.next();
        listener.onFailed();
      }
    }
  }

  /**
   * Records the callback that should reuse the current credentials.
   *
   * @param listener a callback that wants to reuse the credentials
   */
  protected void recordCredentials(AuthCallback listener) {
    state.setActiveListener(listener);
  }

  /**
   * <p>Refreshes the current login session state after a login attempt has
   * finished.</p>
   *
   * <p>State listeners are notified whether a user is signed in or not.</p>
   */
  public void refresh() {
    // Lock order here is lock, then state. Code holding state must not then take lock.
    synchronized (lock) {
      if (resumePending) {
        // Cleared before beginLogin, so a deferred suspension runs only once.
        resumePending = false;
        beginLogin();
        synchronized (state) {
          state.startAll();
          for (Iterator itr = stateListeners.iterator(); itr.hasNext();) {
            AuthStateListener listener = (AuthStateListener) itr.next();
            listener.onSignedOut();
          }
        }
      } else {
        synchronized (state) {
          // isSignedIn is called with both monitors held.
          if (isSignedIn()) {
            broadcastServiceChange();
            state.deactivate();
            for (Iterator itr = stateListeners.iterator(); itr.hasNext();) {
              AuthStateListener listener = (AuthStateListener) itr.next();
              listener.onSignedIn();
            }
          } else {
            state.startAll();
            for (Iterator itr = stateListeners.iterator(); itr.hasNext();) {
              AuthStateListener listener = (AuthStateListener) itr.next();
              listener.onSignedOut();
            }
          }
        }
      }
      // Reset on every path, including the deferred-resume one, so a finished refresh never leaves
      // the session busy.
      busy = false;
    }
  }

  protected void notifyStarted() {
    List itr;
    synchronized (accountListeners) {
      // The snapshot lets listeners add or remove themselves during the callback.
      // ImmutableList.copyOf rejects null elements, so a null listener makes this throw.
      itr = ImmutableList.copyOf(accountListeners);
    }
    for (Iterator it = itr.iterator(); it.hasNext();) {
      AccountListener listener = (AccountListener) it.next();
      listener.onStarted();
    }
  }

  protected void notifyFinished() {
    List itr;
    synchronized (accountListeners) {
      // Same snapshot as in notifyStarted.
      itr = (List) ImmutableList.copyOf(accountListeners);
    }
    for (Iterator it = itr.iterator(); it.hasNext();) {
      AccountListener listener = (AccountListener) it.next();
      listener.onFinished();
    }
  }

  /**
   * Adds the callback to the listener registry.
   *
   * @param listener the callback to add
   */
  public void forgetCredentials(AuthCallback listener) {
    // Only registers the callback. Nothing is notified.
    state.addListener(listener);
  }

  /**
   * Adds a listener to get state change notifications.
   *
   * @param listener the listener implementation to be notified of login
   *        session state changes
   * @throws java.lang.IllegalStateException if isDebugBuild() is true
   *         and there is already a listener of the same class
   */
  public void addStateListener(AuthStateListener listener) {
    synchronized (state) {
      // The duplicate-class check runs only in debug builds. In release builds a listener added
      // twice receives every notification twice.
      if (BuildInfo.isDebugBuild()) {
        for (Iterator itr = stateListeners.iterator(); itr.hasNext();) {
          AuthStateListener curListener = (AuthStateListener) itr.next();
          if (curListener.getClass() == listener.getClass()) {
            throw new IllegalStateException("Already have an instance "
                + "of " + listener.getClass() + " present in "
                + "SystemEventListeners.  Cannot add " + listener
                + " and " + curListener);
          }
        }
      }
      stateListeners.add(listener);
    }
  }

  /**
   * Removes a state listener.
   *
   * @param listener the listener to remove state events from.
   */
  public void removeStateListener(AuthStateListener listener) {
    synchronized (state) {
      // Removes only the first matching entry.
      stateListeners.remove(listener);
    }
  }

  public void addAccountListener(AccountListener listener) {
    synchronized (accountListeners) {
      accountListeners.addElement(listener);
    }
  }

  public void removeAccountListener(AccountListener listener) {
    synchronized (accountListeners) {
      accountListeners.removeElement(listener);
    }
  }

  public void onAuthFinished() {
    notifyFinished();
  }

  /**
   * Service-specific implementation of isSignedIn().
   */
  protected abstract boolean isLoggedIn();

  protected abstract String getAuthToken();

  /**
   * Service-specific implementation of signInWithPrompt() and signIn() API.
   */
  protected abstract void performSignIn(AuthCallback listener,
                                        boolean showPrompt);

  public abstract String getAuthority();

  public abstract String getAuthType();

  /**
   * Service-specific implementation of beginLogin() API.
   */
  protected abstract void signOut();

  public abstract void requestAuth();

  public void setAccountName(String name) {
    // Null clears both the cached name and the stored preference. The preference is written
    // through PreferenceReader, so that its cache, which getAccountName reads, holds the new name.
    if (name == null) {
      accountName = null;
      PreferenceReader.putBytes("CurrentAccountName", null);
    } else if (!name.equals(accountName)) {
      accountName = name;
      try {
        // Stored in writeUTF form, a two-byte length followed by modified UTF-8. For example "ab"
        // becomes 4 bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeUTF(name);
        PreferenceReader.putBytes("CurrentAccountName", baos.toByteArray());
      } catch (IOException e) {
        // The in-memory name keeps the new value even when the write fails. The error is only
        // logged.
        Logger.logException("LOGIN - setting current account name failed.", e);
      }
    }
  }

  public String getAccountName() {
    // Loaded lazily. If the preference holds nothing, every call reads it again.
    if (accountName == null) {
      accountName = PreferenceReader.readString("CurrentAccountName");
    }
    return accountName;
  }

  public void clearAccountName() {
    // Only the cache is dropped. The name is reloaded at once from the stored preference;
    // setAccountName(null) is what erases it.
    accountName = null;
    getAccountName();
  }

  public String buildLoginUrl(String sid, String lsid, String uri) throws IOException {
    Uri.Builder build = issueTokenUri.buildUpon()
        .appendQueryParameter("SID", sid)
        .appendQueryParameter("LSID", lsid);
    // Uri.Builder percent-encodes the query values.
    String issueTokenUrl = build.build().toString();

    // The auth token is the first line of the response.
    BufferedReader in = null;
    String auth = null;
    try {
      // Blocking network read, so callers must be off the main thread.
      URL url = new URL(issueTokenUrl);
      in = new BufferedReader(new InputStreamReader(url.openStream()));
      auth = in.readLine();
    } finally {
      if (in != null) {
        // Closed in finally so a failed read still releases the stream. IOExceptions still
        // propagate to the caller.
        in.close();
      }
    }

    // Builds a URL for the browser carrying the token and the continue target. It is not fetched
    // here.
    build = TOKEN_AUTH_URL.buildUpon()
        .appendQueryParameter("source", "android-browser")
        .appendQueryParameter("auth", auth)
        .appendQueryParameter("continue", uri);

    return build.build().toString();
  }

  /**
   * Volatile, matching the unsynchronized accessors.
   */
  private static volatile AuthSession instance;

}
