package app.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.StartupStage;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The sync session keeps one request to the server at a time.
 */
public class SyncSessionTest {

  private final List<SyncRequest> requests = new ArrayList<SyncRequest>();
  private ProtoBuf applied;
  private SyncSession session;

  @Before
  public void setUp() {
    new AppSettings();
    session = new SyncSession(new SnapshotListener() {
      @Override
      public void applySnapshot(ProtoBuf data) {
        applied = data;
      }
    });
    session.addListener(new SyncRequestCallback() {
      @Override
      public void onRequest(SyncRequest syncRequest) {
        requests.add(syncRequest);
      }

      @Override
      public void onSnapshot(ProtoBuf protoBuf) {
      }

      @Override
      public void onDone() {
      }
    });
  }

  @After
  public void tearDown() {
    AppSettings.clearInstance();
    // Back to the state of a process still starting up.
    DeferredTaskQueue.ensureQueue(StartupStage.STARTUP_COMMON);
  }

  @Test
  public void updateDuringStartupIsSentOnceStartupEnds() {
    DeferredTaskQueue.ensureQueue(StartupStage.STARTUP_COMMON);
    session.applyUpdate(new ProtoBuf(null));
    assertEquals(0, requests.size());

    DeferredTaskQueue.runAll(StartupStage.STARTUP_COMMON);

    assertEquals(1, requests.size());
    assertTrue(session.isPending());
  }

  @Test
  public void newUpdateCancelsTheRequestStillRunning() {
    DeferredTaskQueue.runAll(StartupStage.STARTUP_COMMON);
    session.applyUpdate(new ProtoBuf(null));
    session.applyUpdate(new ProtoBuf(null));

    assertEquals(2, requests.size());
    assertTrue(requests.get(0).isCancelled());
    assertFalse(requests.get(1).isCancelled());
    assertTrue(session.isPending());

    session.stop();
    assertTrue(requests.get(1).isCancelled());
    assertFalse(session.isPending());
  }

  @Test
  public void answerIsAppliedAndEndsTheRequest() {
    DeferredTaskQueue.runAll(StartupStage.STARTUP_COMMON);
    session.applyUpdate(new ProtoBuf(null));
    ProtoBuf snapshot = new ProtoBuf(null);

    session.onResponse(snapshot);

    assertSame(snapshot, applied);
    assertFalse(session.isPending());
    // Stopping with nothing running changes nothing.
    session.stop();
    assertFalse(requests.get(0).isCancelled());
  }
}
