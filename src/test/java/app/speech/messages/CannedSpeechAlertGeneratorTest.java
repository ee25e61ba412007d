package app.speech.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Prompts made from the prerecorded sounds of a voice bundle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CannedSpeechAlertGeneratorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Hands out one bundle and records the units it was asked for. */
  private class Loader implements VoiceBundleFactory {
    final List<Integer> units = new ArrayList<Integer>();

    @Override
    public MessageBundle createBundle(Locale locale, int units, BundleCallback callback) {
      this.units.add(units);
      try {
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        out.write(("<voice_instructions>"
            + "<maneuver_message id=\"1\" suppressed=\"true\"/>"
            + "<maneuver_message id=\"2\">missing.ogg</maneuver_message>"
            + "</voice_instructions>").getBytes("UTF-8"));
        out.close();
        return MessageBundle.open(file);
      } catch (IOException e) {
        throw new AssertionError(e);
      }
    }
  }

  private final Locale defaultLocale = Locale.getDefault();
  private Loader loader;
  private CannedSpeechAlertGenerator generator;

  @Before
  public void setUp() {
    Locale.setDefault(Locale.GERMANY);
    loader = new Loader();
    generator = new CannedSpeechAlertGenerator(RuntimeEnvironment.getApplication(), loader);
  }

  @After
  public void tearDown() {
    Locale.setDefault(defaultLocale);
  }

  private Prompt prompt(NavCondition condition) {
    return generator.createPrompt(new Utterance(6, null, "text", condition));
  }

  @Test
  public void suppressedMessagesAreSilentAndUnknownOnesHaveNoPrompt() {
    assertTrue(prompt(new ManeuverMessage(1)) instanceof SilentPrompt);
    assertNull(prompt(new ManeuverMessage(2)));
    assertNull(prompt(new ManeuverMessage(3)));
    assertNull(prompt(null));
  }

  @Test
  public void theFirstUnmetChildWithoutASoundDecidesTheCompound() {
    // A missing sound cancels the whole compound, a silent one silences it.
    assertNull(prompt(new AndCondition(
        new NavCondition[] {new ManeuverMessage(2), new ManeuverMessage(1)})));
    assertTrue(prompt(new AndCondition(
        new NavCondition[] {new ManeuverMessage(1), new ManeuverMessage(2)}))
        instanceof SilentPrompt);
  }

  @Test
  public void distancesInOtherUnitsLoadTheMatchingBundle() {
    // Germany uses units scheme 1.
    assertEquals(1, (int) loader.units.get(0));

    prompt(new DistanceMessage(100, 2));
    prompt(new DistanceMessage(200, 2));

    assertEquals(2, loader.units.size());
    assertEquals(2, (int) loader.units.get(1));
  }
}
