package smoothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SmootherTest {

  @Test
  public void firstReadingIsTakenAsIs() {
    assertEquals(42f, new Smoother(false).smooth(1000, 42f), 0f);
  }

  @Test
  public void readingAtTheSameTimeChangesNothing() {
    Smoother smoother = new Smoother(false);
    smoother.smooth(1000, 10f);
    assertEquals(10f, smoother.smooth(1000, 50f), 0f);
  }

  @Test
  public void anglesMoveTheShortWayAcrossNorth() {
    Smoother smoother = new Smoother(true);
    smoother.smooth(0, 350f);
    float value = smoother.smooth(1000, 10f);
    assertTrue(value > 350f || value < 10f);
  }

  @Test
  public void longGapsFollowTheReading() {
    Smoother smoother = new Smoother(false);
    smoother.smooth(0, 0f);
    assertEquals(100f, smoother.smooth(60000, 100f), 0.01f);
  }
}
