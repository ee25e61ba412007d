package app.speech.messages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Two instructions spoken as one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CombinedUtteranceTest {

  @Test
  public void speaksBothPartsInOrderAsTheSecondsKind() {
    Utterance first = Utterance.create(5, "In 100 meters", new PredefinedMessage(1));
    Utterance second = Utterance.create(3, "turn left", new PredefinedMessage(2));
    CombinedUtterance both =
        new CombinedUtterance(RuntimeEnvironment.getApplication(), first, second);
    assertEquals("In 100 meters, then turn left", both.getText());
    assertEquals(3, both.getKind());
  }
}
