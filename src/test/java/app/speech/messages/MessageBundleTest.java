package app.speech.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Voice bundles: the sound file for each maneuver, predefined event and distance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageBundleTest {

  private static final String MESSAGES = "<voice_instructions>"
      + "<maneuver_message id=\"0x10\" caption=\"Turn left\">left.ogg</maneuver_message>"
      + "<maneuver_message id=\"17\" suppressed=\"true\"/>"
      + "<predefined_message type=\"ARRIVED\" caption=\"Arrived\">arrived.ogg</predefined_message>"
      + "<distance_message min=\"0\" max=\"100\">near.ogg</distance_message>"
      + "<distance_message min=\"200\" max=\"300\">far.ogg</distance_message>"
      + "<unknown><nested/></unknown>"
      + "</voice_instructions>";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File zip(String messages, String... sounds) throws IOException {
    File file = folder.newFile("voice.zip");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
    out.putNextEntry(new ZipEntry("messages.xml"));
    out.write(messages.getBytes("UTF-8"));
    for (String sound : sounds) {
      out.putNextEntry(new ZipEntry(sound));
      out.write(sound.getBytes("UTF-8"));
    }
    out.close();
    return file;
  }

  @Test
  public void soundsAreExtractedFromTheZipBesideTheBundle() throws IOException {
    MessageBundle bundle = MessageBundle.open(zip(MESSAGES, "left.ogg", "arrived.ogg", "near.ogg"));

    SoundResult left = bundle.lookup(new ManeuverMessage(16));
    assertEquals(new File(folder.getRoot(), "._left.ogg").getCanonicalPath(),
        left.getFile().getCanonicalPath());
    assertTrue(left.getFile().exists());
    assertFalse(bundle.lookup(new PredefinedMessage(5)).isMissing());
    // Only entries with a caption are listed, each at its cache path.
    assertEquals(2, bundle.getMessages().size());
  }

  @Test
  public void suppressedGivesSilenceAndUnknownGivesMissing() throws IOException {
    MessageBundle bundle = MessageBundle.open(zip(MESSAGES, "left.ogg"));

    assertTrue(bundle.lookup(new ManeuverMessage(17)).isSilent());
    assertTrue(bundle.lookup(new ManeuverMessage(99)).isMissing());
    // The sound is named but not in the zip.
    assertTrue(bundle.lookup(new PredefinedMessage(5)).isMissing());
  }

  @Test
  public void distanceFindsTheRangeThatHoldsIt() throws IOException {
    MessageBundle bundle = MessageBundle.open(zip(MESSAGES, "near.ogg", "far.ogg"));

    assertTrue(bundle.lookup(new DistanceMessage(100, 1)).getFile().getName().equals("._near.ogg"));
    assertTrue(bundle.lookup(new DistanceMessage(250, 1)).getFile().getName().equals("._far.ogg"));
    // Between the ranges, and above the last one.
    assertTrue(bundle.lookup(new DistanceMessage(150, 1)).isMissing());
    assertTrue(bundle.lookup(new DistanceMessage(301, 1)).isMissing());
  }

  @Test
  public void overlappingDistancesAreRejected() throws IOException {
    try {
      MessageBundle.open(zip("<voice_instructions>"
          + "<distance_message min=\"100\" max=\"200\">a.ogg</distance_message>"
          + "<distance_message min=\"0\" max=\"150\">b.ogg</distance_message>"
          + "</voice_instructions>", "a.ogg", "b.ogg"));
      fail();
    } catch (IOException expected) {
      assertTrue(expected.getMessage().startsWith("Overlapping distance message"));
    }
  }

  @Test
  public void soundsNamedOutsideTheDirectoryAreNotExtracted() throws IOException {
    MessageBundle bundle = MessageBundle.open(zip("<voice_instructions>"
        + "<maneuver_message id=\"1\">x/../../escape.ogg</maneuver_message>"
        + "</voice_instructions>", "x/../../escape.ogg"));

    assertTrue(bundle.lookup(new ManeuverMessage(1)).isMissing());
    assertFalse(new File(folder.getRoot().getParentFile(), "escape.ogg").exists());
  }
}
