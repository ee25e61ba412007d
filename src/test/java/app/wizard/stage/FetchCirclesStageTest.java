package app.wizard.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.wizard.CircleList;
import app.wizard.WizardNavigator;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.WizardManager;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.android.maps.AppStart;

import request.Callback;
import settings.AppSettings;

/**
 * With no circles cached, the stage loads them under a loading message; when the load fails, the
 * message closes and the wizard goes back on the UI thread, as when the user cancels the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FetchCirclesStageTest {

  @After
  public void tearDown() {
    AppSettings.getInstance().stop();
    AppSettings.clearInstance();
    System.clearProperty(AppSettings.SERVER_SETTING);
  }

  @Test
  public void aFailedLoadClosesTheMessageAndGoesBack() throws Exception {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    // A port of this machine where nothing listens.
    try (ServerSocket socket = new ServerSocket(0)) {
      System.setProperty(AppSettings.SERVER_SETTING, "localhost:" + socket.getLocalPort());
    }
    new AppSettings().start();
    List<String> events = new CopyOnWriteArrayList<String>();
    WizardManager wizard = new WizardManager(new UiThreadHandler(), null, null, null, null, false,
        null, null, null) {
      @Override
      public void startStep(String moduleId, Callback callback, BackState nextAction,
          long delayMillis, boolean determinate) {
        events.add("loading");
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

    assertEquals(StageResult.NONE,
        new FetchCirclesStage(navigator, new CircleList(), wizard).getResult());
    assertTrue(AppStart.idleUntil(() -> events.size() == 3));
    assertEquals(List.of("loading", "closed", "back"), events);
  }
}
