package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Suspending a session starts a new login, which signs the account out; a suspension asked for
 * while the session is busy waits for the next refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthSessionTest {

  private static final class RecordingSession extends AuthSession {
    int signOuts;

    @Override
    protected void initialize() {
    }

    @Override
    protected boolean isLoggedIn() {
      return false;
    }

    @Override
    protected String getAuthToken() {
      return null;
    }

    @Override
    public String getAuthority() {
      return null;
    }

    @Override
    public String getAuthType() {
      return null;
    }

    @Override
    protected void signOut() {
      signOuts++;
    }

    @Override
    public void requestAuth() {
    }

    @Override
    protected void performSignIn(AuthCallback listener, boolean showPrompt) {
    }

    @Override
    public void setMode(int appMode) {
    }
  }

  private static final class RecordingListener implements AuthStateListener {
    final List<String> events = new ArrayList<String>();

    @Override
    public void onSignedIn() {
      events.add("signedIn");
    }

    @Override
    public void onSignedOut() {
      events.add("signedOut");
    }

    @Override
    public void onReady() {
      events.add("ready");
    }

    @Override
    public void onChanged() {
      events.add("changed");
    }

    @Override
    public void onFailed() {
      events.add("failed");
    }
  }

  @Test
  public void suspendWhileIdleSignsOutAndReportsTheChange() {
    RecordingSession session = new RecordingSession();
    RecordingListener listener = new RecordingListener();
    session.addStateListener(listener);
    session.suspend();
    assertEquals(1, session.signOuts);
    assertEquals("[changed]", listener.events.toString());
  }

  @Test
  public void suspendWhileBusyWaitsForTheNextRefresh() {
    RecordingSession session = new RecordingSession();
    RecordingListener listener = new RecordingListener();
    session.addStateListener(listener);
    session.setBusy(true);
    session.suspend();
    assertEquals(0, session.signOuts);
    assertEquals("[]", listener.events.toString());
    assertFalse(session.isBusy());

    session.refresh();
    assertEquals(1, session.signOuts);
    assertEquals("[signedOut]", listener.events.toString());
    // The deferred login runs once: the next refresh only reports the state.
    session.refresh();
    assertEquals(1, session.signOuts);
  }
}
