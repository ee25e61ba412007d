package app.wizard.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.wizard.CircleList;
import app.wizard.WizardNavigator;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.WizardManager;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.android.maps.AppStart;

import protocol.ProtocolRequest;

import request.Callback;
import request.EventListener;
import settings.AppSettings;

/**
 * With no circles cached, the stage loads them under a loading message; when the load fails, the
 * message closes and the wizard goes back on the UI thread, as when the user cancels the message;
 * an answer that comes after the user cancelled the message moves the wizard no further.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FetchCirclesStageTest {

  private final List<String> events = new CopyOnWriteArrayList<String>();

  /** The cancel listener of the loading message. */
  private Callback cancel;

  private FetchCirclesStage stage;

  @Before
  public void setUp() throws Exception {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    // A port of this machine where nothing listens.
    try (ServerSocket socket = new ServerSocket(0)) {
      System.setProperty(AppSettings.SERVER_SETTING, "localhost:" + socket.getLocalPort());
    }
    new AppSettings().start();
    WizardManager wizard = new WizardManager(new UiThreadHandler(), null, null, null, null, false,
        null, null, null) {
      @Override
      public void startStep(String moduleId, Callback callback, BackState nextAction,
          long delayMillis, boolean determinate) {
        events.add("loading");
        cancel = callback;
      }

      @Override
      public void refreshIfVisible() {
        events.add("closed");
      }
    };
    WizardNavigator navigator = new WizardNavigator() {
      @Override
      public void advance() {
        events.add("advanced");
      }

      @Override
      public void regress() {
        events.add(Looper.myLooper() == Looper.getMainLooper() ? "back" : "back off the UI thread");
      }
    };
    stage = new FetchCirclesStage(navigator, new CircleList(), wizard);
  }

  @After
  public void tearDown() {
    AppSettings.getInstance().stop();
    AppSettings.clearInstance();
    System.clearProperty(AppSettings.SERVER_SETTING);
  }

  @Test
  public void aFailedLoadClosesTheMessageAndGoesBack() throws Exception {
    assertEquals(StageResult.NONE, stage.getResult());
    assertTrue(AppStart.idleUntil(() -> events.size() == 3));
    assertEquals(List.of("loading", "closed", "back"), events);
  }

  @Test
  public void aLoadAnsweredAfterTheUserCancelledItsMessageMovesNothing() throws Exception {
    AtomicBoolean answered = new AtomicBoolean();
    AppSettings.getInstance().addListener(new EventListener() {
      @Override
      public void onRequestCompleted(ProtocolRequest request) {
        answered.set(true);
      }

      @Override
      public void onStatusChanged(int status, boolean flag, String message) {
      }

      @Override
      public void onIdle() {
      }

      @Override
      public void onRequestFailed(ProtocolRequest request) {
        answered.set(true);
      }
    });
    // The load waits to be sent until the user has cancelled its message.
    AppSettings.getInstance().beginBatch();
    stage.getResult();
    cancel.onRetry();
    AppSettings.getInstance().endBatch();

    assertTrue(AppStart.idleUntil(answered::get));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("loading", "back"), events);
  }
}
