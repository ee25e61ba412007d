package indoor.tiles;

import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.Config;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import model.EntityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.AppSettings;

/** The indoor store keeps what it learnt of buildings in the cache folder across starts. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class IndoorBuildingStoreTest {

  private static final EntityType BUILDING = new EntityType(0x12L, 0x34L);

  /** A store on the app's cache folder, started as the app's start does, logging off. */
  private static IndoorBuildingStore start() {
    IndoorBuildingStore store = new IndoorBuildingStore(new AppSettings(),
        RuntimeEnvironment.getApplication().getCacheDir(), Locale.US,
        Config.getOrCreateInstance(RuntimeEnvironment.getApplication()).getClock());
    store.startThread();
    return store;
  }

  @Test
  public void aBuildingTheServerDoesNotKnowIsStillKnownAfterARestart() throws Exception {
    IndoorBuildingStore store = start();
    BuildingLoadRequest answer = new BuildingLoadRequest(BUILDING);
    BuildingLoadRequestTest.answer(answer, BuildingLoadRequest.NOT_FOUND, false);
    store.onRequestCompleted(answer);
    // A request after the answer is served from the store, once the answer is in.
    CountDownLatch served = new CountDownLatch(1);
    store.enqueueRequest(BUILDING, (buildingId, status, payload) -> served.countDown());
    assertTrue(served.await(10, TimeUnit.SECONDS));
    store.persist();
    store.stopThread();

    IndoorBuildingStore restarted = start();
    // Waits until the restarted store has read its cache.
    restarted.getCacheSize();
    assertTrue(restarted.isStale(BUILDING));
    restarted.stopThread();
  }
}
