package app.listing.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.google.googlenav.ExecutorProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import task.TaskRunner;

/**
 * Feedback records and listing interactions kept in the database that DatabaseHelper creates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InteractionDatabaseTest {

  private InteractionDatabase db;

  @Before
  public void openInTheTestThread() throws Exception {
    // The synchronous open that test builds allow.
    Constructor<InteractionDatabase> open =
        InteractionDatabase.class.getDeclaredConstructor(Context.class, boolean.class);
    open.setAccessible(true);
    db = open.newInstance(RuntimeEnvironment.getApplication(), false);
  }

  @Test
  public void feedbackIsFoundForItsPlaceAndQuestionOnly() {
    assertTrue(db.saveFeedback("doc1", "exp", "q1", "yes"));
    assertTrue(db.hasFeedback("doc1", "q1"));
    assertFalse(db.hasFeedback("doc1", "q2"));
    assertFalse(db.hasFeedback("doc2", "q1"));
  }

  @Test
  public void theLastPhoneCallIsReadUntilThePlaceIsCleared() throws Exception {
    db.insertPhoneCall("doc1", "555-1234");
    db.insertPhoneCall("doc2", "555-9999");
    PhoneInteraction call = db.getLastPhoneCall("doc1");
    assertNotNull(call);
    assertEquals("555-1234", call.getPhoneNumber());

    db.clearInteractions("doc1");
    // The delete runs on the serial background executor: wait for a task queued after it.
    CountDownLatch cleared = new CountDownLatch(1);
    new TaskRunner(ExecutorProvider.getExecutor(), cleared::countDown).start();
    ExecutorProvider.getExecutor().start();
    assertTrue(cleared.await(5, TimeUnit.SECONDS));
    assertNull(db.getLastPhoneCall("doc1"));
    assertNotNull(db.getLastPhoneCall("doc2"));
  }

  @Test
  public void directionsUpdateOneRowAndOnlyTheNewestFortyRowsAreKept() {
    db.recordDirections("doc1");
    db.recordDirections("doc1");
    assertEquals(1, count("cDocid = 'doc1'"));

    for (int i = 0; i < 45; i++) {
      db.insertPhoneCall("doc" + i, "555-" + i);
    }
    assertEquals(40, count("1 = 1"));
    assertNull(db.getLastDirections("doc1"));
    assertNotNull(db.getLastPhoneCall("doc44"));
  }

  private int count(String where) {
    Cursor cursor = db.database.query("listing_interaction_table", null, where, null, null, null,
        null);
    int count = cursor.getCount();
    cursor.close();
    return count;
  }
}
