package app.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cache of place requests waiting for the server: saved with the sync state and read back,
 * and emptied as the server's answers use up each request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaceCacheTest {

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  private static ProtoBuf request(String query) {
    ProtoBuf request = new ProtoBuf(null);
    request.setString(2, query);
    return request;
  }

  private static PlaceCache reload(PlaceCache cache) throws Exception {
    byte[] bytes = cache.toStoredProtoBuf().toByteArray();
    PlaceCache loaded = new PlaceCache();
    loaded.fromProtoBuf(new ProtoBuf(storage.StorageProtos.PLACE_CACHE).parse(bytes));
    return loaded;
  }

  /** The server's answer to the request with the given submission id. */
  private static ProtoBuf answer(String submissionId, int quotaKind) {
    ProtoBuf result = new ProtoBuf(null);
    result.setString(1, submissionId);
    if (quotaKind != 0) {
      ProtoBuf quota = new ProtoBuf(null);
      quota.setInt(1, quotaKind);
      result.setProtoBuf(2, quota);
    }
    ProtoBuf response = new ProtoBuf(null);
    response.setProtoBuf(1, result);
    return response;
  }

  @Test
  public void savedRequestsComeBackAndIdsContinue() throws Exception {
    PlaceCache cache = new PlaceCache();
    cache.add(3, request("pizza"));
    cache.add(3, request("cafe"));
    cache.setTimestamp(3, 1234L);

    PlaceCache loaded = reload(cache);

    assertEquals("1", loaded.getEntry(3, "pizza").getString(1));
    assertEquals("2", loaded.getEntry(3, "cafe").getString(1));
    assertEquals(2, loaded.getEntries(3).size());
    // The submission ids go on from where the saved cache stopped.
    loaded.add(3, request("bar"));
    assertEquals("3", loaded.getEntry(3, "bar").getString(1));
  }

  @Test
  public void typesJustMarkedFreshAreNotSaved() throws Exception {
    PlaceCache cache = new PlaceCache();
    cache.add(3, request("pizza"));
    cache.add(5, request("cafe"));
    ProtoBuf fresh = new ProtoBuf(null);
    ProtoBuf type = new ProtoBuf(null);
    type.setInt(1, 5);
    fresh.addProtoBuf(1, type);
    cache.markFresh(fresh);

    PlaceCache loaded = reload(cache);

    assertNotNull(loaded.getEntry(3, "pizza"));
    assertNull(loaded.getEntry(5, "cafe"));
  }

  @Test
  public void answersUseUpTheRequests() {
    PlaceCache cache = new PlaceCache();
    cache.add(3, request("pizza"));
    cache.add(3, request("cafe"));

    // An answer without a quota drops its request at once.
    assertTrue(cache.applyResponse(3, answer("1", 0)));
    assertNull(cache.getEntry(3, "pizza"));

    // A kind 1 quota counts one use; the request goes on the eleventh.
    for (int i = 0; i < 10; i++) {
      assertFalse(cache.applyResponse(3, answer("2", 1)));
    }
    assertEquals(10, cache.getEntry(3, "cafe").getInt(2));
    assertTrue(cache.applyResponse(3, answer("2", 1)));
    assertTrue(cache.isEmpty());

    // Answers for unknown ids or types change nothing.
    cache.add(3, request("bar"));
    assertFalse(cache.applyResponse(3, answer("99", 2)));
    assertFalse(cache.applyResponse(4, answer("3", 2)));
    assertTrue(cache.applyResponse(3, answer("3", 2)));
  }
}
