package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import elevation.ElevationCallback;
import elevation.ElevationRequest;
import geo.GeoPoint;

import java.io.DataInput;
import java.io.DataOutput;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import protocol.ProtocolRequest;
import standin.StandInServer;
import transit.ClientParams;
import transit.LoadListener;

/**
 * The dispatcher sends requests to the server that its setting names and hands the answers back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppSettingsTest {

  /** Counts down once the load is over, either way. */
  static class Load implements LoadListener {
    final CountDownLatch done = new CountDownLatch(1);
    boolean loaded;

    @Override
    public void onLoaded() {
      loaded = true;
      done.countDown();
    }

    @Override
    public void onFailed() {
      done.countDown();
    }
  }

  @After
  public void tearDown() {
    AppSettings.getInstance().stop();
    AppSettings.clearInstance();
    System.clearProperty(AppSettings.SERVER_SETTING);
  }

  private static AppSettings startDispatcher() {
    AppSettings dispatcher = new AppSettings();
    dispatcher.start();
    return dispatcher;
  }

  /** Points the setting at a port of this machine where nothing listens. */
  private static void noServer() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      System.setProperty(AppSettings.SERVER_SETTING, "localhost:" + socket.getLocalPort());
    }
  }

  @Test
  public void theServersAnswerReachesTheRequest() throws Exception {
    StandInServer.startHere();
    Context context = RuntimeEnvironment.getApplication();
    Load load = new Load();
    ClientParams.load(context, startDispatcher(), load);
    assertTrue(load.done.await(10, TimeUnit.SECONDS));
    assertTrue(load.loaded);
    // The answered set was stored for the next start.
    assertTrue(context.getFileStreamPath("TransitNavigationParameters").exists());
  }

  /** A request that counts down when it fails for good. */
  static class Request extends ProtocolRequest {
    final CountDownLatch failed = new CountDownLatch(1);
    final boolean retry;

    Request(boolean retry) {
      this.retry = retry;
    }

    @Override
    public int getRequestType() {
      return 75;
    }

    @Override
    public void writeTo(DataOutput out) {
    }

    @Override
    public boolean readFrom(DataInput in) {
      return true;
    }

    @Override
    public boolean shouldRetry() {
      return retry;
    }

    @Override
    public void onFailure() {
      failed.countDown();
    }
  }

  @Test
  public void withNoServerARequestIsSentAgainWhileItsShouldRetrySays() throws Exception {
    noServer();
    AppSettings dispatcher = startDispatcher();
    Request once = new Request(false);
    Request again = new Request(true);
    dispatcher.addRequest(once);
    dispatcher.addRequest(again);
    assertTrue(once.failed.await(10, TimeUnit.SECONDS));
    assertEquals(0, once.getRetryCount());
    assertTrue(again.failed.await(10, TimeUnit.SECONDS));
    assertEquals(AppSettings.MAX_RETRIES, again.getRetryCount());
    assertTrue(dispatcher.needsRetry());
  }

  @Test
  public void aRequestTypeTheServerDoesNotKnowFails() throws Exception {
    StandInServer.startHere();
    CountDownLatch failed = new CountDownLatch(1);
    List<GeoPoint> path = Arrays.asList(new GeoPoint(37779000, -122419000));
    startDispatcher().addRequest(new ElevationRequest(path, new ElevationCallback() {
      @Override
      public void onResult(List samples) {
      }

      @Override
      public void onFailure() {
        failed.countDown();
      }
    }));
    assertTrue(failed.await(10, TimeUnit.SECONDS));
  }
}
