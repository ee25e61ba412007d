package app.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.android.AnimationDelegate;
import com.google.googlenav.common.Config;
import com.google.googlenav.prefetch.android.BasePrefetcherService;
import com.google.googlenav.prefetch.android.PrefetchType;

import indoor.tiles.BaseTileStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The light prefetch runs only while its tile store is active and the network is up, and reports
 * each failed check by its letter.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class LightPrefetchTaskTest {
  private final List<String> reports = new ArrayList<>();
  private BaseTileStore store;
  private LightPrefetchTask task;

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    AnimationDelegate.init(RuntimeEnvironment.getApplication());
    store = new BaseTileStore(null, Material.TILES, 1, 1f, Locale.US, false, null, null);
    task = new LightPrefetchTask(null, store, null, new RecordingService(), PrefetchType.FORCE,
        () -> { });
  }

  @Test
  public void runsWhileTheStoreIsActive() {
    assertTrue(task.canStart());
    assertTrue(task.execute());
    assertEquals(0, reports.size());
  }

  @Test
  public void pausedOrClosedStoreIsReportedAsC() {
    store.pause();
    assertFalse(task.canStart());
    assertFalse(task.execute());
    store.resume();
    assertTrue(task.canStart());
    store.close();
    assertFalse(task.canStart());
    assertEquals(List.of("u:c", "n:c", "u:c"), reports);
  }

  @Test
  public void stoppedTaskSkipsItsChecks() {
    store.pause();
    task.stop();
    assertFalse(task.canStart());
    assertEquals(0, reports.size());
  }

  private class RecordingService extends BasePrefetcherService {
    @Override
    public void report(PrefetchType type, String code, String detail) {
      reports.add(code + ":" + detail);
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void shutdown() {
    }

    @Override
    protected void scheduleAlarm() {
    }

    @Override
    protected void cancelAlarm() {
    }
  }
}
