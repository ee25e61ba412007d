package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogReaderTest {

  @Test
  public void lineGivesFixWithOptionalValues() {
    LogEntry full = LogReader.parse("1000,gps,47.5,8.25,12,90,3.5");
    assertEquals(1000L, full.timestamp);
    assertEquals("gps", full.location.getProvider());
    assertEquals(8.25, full.location.getLongitude(), 0);
    assertEquals(90f, full.location.getBearing(), 0);

    LogEntry bare = LogReader.parse("2000,network,47.5,8.25");
    assertFalse(bare.location.hasAccuracy());
  }

  @Test
  public void shortOrBrokenLinesAreSkipped() {
    assertNull(LogReader.parse("1000,gps,47.5"));
    assertNull(LogReader.parse("soon,gps,47.5,8.25"));
  }

  @Test
  public void iteratorPeeksWithoutMoving() {
    eventlog.EventLog log = new eventlog.EventLog();
    log.add(LogReader.parse("1000,gps,1,2"));
    log.add(LogReader.parse("2000,gps,1,2"));
    LogIterator it = new LogIterator(log);
    assertEquals(1000L, it.peek().timestamp);
    assertEquals(1000L, it.next().timestamp);
    assertEquals(2000L, it.next().timestamp);
    assertFalse(it.hasNext());
  }
}
