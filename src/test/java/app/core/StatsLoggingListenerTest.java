package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.event.ItemEvent;
import app.event.RequestEvent;
import app.event.StatsEvent;
import app.eventlog.EventBus;

import com.google.googlenav.common.Config;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import protocol.ProtocolRequest;
import settings.AppSettings;

/** Each completed request is logged; every tenth completion and every status add a summary. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class StatsLoggingListenerTest {

  @Before
  public void setUp() throws Exception {
    for (Class type : new Class[] {Config.class, EventBus.class}) {
      Field field = type.getDeclaredField("instance");
      field.setAccessible(true);
      field.set(null, null);
    }
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  private static ProtocolRequest request() {
    return new ProtocolRequest() {
      public int getRequestType() {
        return 46;
      }

      public void writeTo(java.io.DataOutput out) {
      }

      public boolean readFrom(java.io.DataInput in) {
        return true;
      }
    };
  }

  private static int count(List events, Class type) {
    int n = 0;
    for (Object event : events) {
      if (type.isInstance(event)) {
        n++;
      }
    }
    return n;
  }

  @Test
  public void summaryFollowsEveryTenthCompletionAndEveryStatus() {
    StatsLoggingListener listener = new StatsLoggingListener(new AppSettings());
    for (int i = 0; i < 19; i++) {
      listener.onRequestCompleted(request());
    }
    List events = EventBus.getInstance().getEvents();
    assertEquals(19, count(events, ItemEvent.class));
    assertEquals(1, count(events, StatsEvent.class));
    // The summary comes right after the tenth item.
    assertTrue(events.get(10) instanceof StatsEvent);

    listener.onStatusChanged(2048, true, "http://example.invalid/tile");
    events = EventBus.getInstance().getEvents();
    assertEquals(1, count(events, RequestEvent.class));
    assertEquals(2, count(events, StatsEvent.class));
  }
}
