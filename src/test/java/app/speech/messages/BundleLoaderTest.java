package app.speech.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FileProtos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import protocol.ProtocolRequest;
import settings.LocationController;

/** Voice bundles fetched from the server, cached per locale and units variant. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BundleLoaderTest {

  private static final String MESSAGES = "<voice_instructions>"
      + "<predefined_message type=\"ARRIVED\" caption=\"Arrived\">arrived.ogg</predefined_message>"
      + "</voice_instructions>";

  /** Keeps the requests instead of sending them. */
  private static class Queue extends LocationController {
    final List<ProtocolRequest> sent = new ArrayList<ProtocolRequest>();

    @Override
    public void addRequest(ProtocolRequest request) {
      sent.add(request);
    }
  }

  private static class Callback implements BundleCallback {
    MessageBundle bundle;
    int errors;

    @Override
    public void onSuccess(MessageBundle bundle) {
      this.bundle = bundle;
    }

    @Override
    public void onError() {
      errors++;
    }
  }

  private Context context;
  private Queue queue;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    queue = new Queue();
  }

  /** Answers the request as the server would: the status, and the file for 200. */
  private static void answer(ProtocolRequest request, int status, long checksum, String file)
      throws IOException {
    ProtoBuf fileProto = new ProtoBuf(null);
    fileProto.setInt(3, status);
    if (file != null) {
      fileProto.setLong(4, checksum);
      fileProto.setBytes(6, file.getBytes("UTF-8"));
    }
    ProtoBuf response = new ProtoBuf(FileProtos.RESPONSE);
    response.addProtoBuf(1, fileProto);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
    assertTrue(request.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
  }

  @Test
  public void fetchedBundleReachesTheCallbackAndIsCachedForLaterRuns() throws IOException {
    Callback callback = new Callback();
    BundleLoader loader = new BundleLoader(queue, context);

    assertNull(loader.createBundle(Locale.US, 2, callback));
    assertEquals(1, queue.sent.size());
    answer(queue.sent.get(0), 200, 0x1f, MESSAGES);

    assertNotNull(callback.bundle);
    assertTrue(new File(context.getFilesDir(), "cannedspeech/en_US.i.1f").exists());

    // A new loader reads the index back and hands the bundle out at once, without a request.
    Queue later = new Queue();
    MessageBundle cached = new BundleLoader(later, context).createBundle(Locale.US, 2, new Callback());
    assertNotNull(cached);
    assertTrue(later.sent.isEmpty());
  }

  @Test
  public void callersWaitingForTheSameBundleShareOneFetchAndAllHearOfIt() throws IOException {
    Callback first = new Callback();
    Callback second = new Callback();
    BundleLoader loader = new BundleLoader(queue, context);

    loader.createBundle(Locale.US, 2, first);
    loader.createBundle(Locale.US, 2, second);
    assertEquals(1, queue.sent.size());
    answer(queue.sent.get(0), 200, 0x1f, MESSAGES);

    assertNotNull(first.bundle);
    assertNotNull(second.bundle);
  }

  @Test
  public void notFoundDropsTheCachedBundleWhileAFailureKeepsIt() throws IOException {
    BundleLoader loader = new BundleLoader(queue, context);
    loader.createBundle(Locale.US, 1, new Callback());
    answer(queue.sent.get(0), 200, 7, MESSAGES);

    Callback failed = new Callback();
    loader.createBundle(Locale.GERMANY, 1, failed);
    answer(queue.sent.get(1), 500, 0, null);
    assertEquals(1, failed.errors);
    assertNotNull(new BundleLoader(new Queue(), context).createBundle(Locale.US, 1, new Callback()));

    Callback missing = new Callback();
    loader.createBundle(Locale.US, 3, missing);
    answer(queue.sent.get(2), 404, 0, null);
    assertEquals(1, missing.errors);
    // The 404 was for variant 3 only; variant 1 stays.
    assertNotNull(new BundleLoader(new Queue(), context).createBundle(Locale.US, 1, new Callback()));
  }

  @Test
  public void notModifiedWithNothingCachedIsAFailure() throws IOException {
    Callback callback = new Callback();
    BundleLoader loader = new BundleLoader(queue, context);
    loader.createBundle(Locale.FRANCE, 1, callback);

    answer(queue.sent.get(0), 304, 0, null);

    assertEquals(1, callback.errors);
    assertNull(callback.bundle);
  }

  /** Records the texts it is asked to synthesize. */
  private static class Engine implements TtsEngine {
    final List<String> synthesized = new ArrayList<String>();

    @Override
    public int synthesizeToFile(String text, String requestId, String fileName,
        boolean preferNetwork) {
      synthesized.add(text);
      return 0;
    }

    @Override
    public int setUtteranceListener(TextToSpeech.OnUtteranceCompletedListener listener) {
      return 0;
    }

    @Override
    public int setLanguage(Locale locale) {
      return 0;
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void init(TextToSpeech.OnInitListener listener) {
    }

    @Override
    public void setTextProcessor(TextProcessor processor) {
    }

    @Override
    public int isLanguageAvailable(Locale locale) {
      return 0;
    }

    @Override
    public Locale getLanguage() {
      return Locale.US;
    }

    @Override
    public int stop() {
      return 0;
    }

    @Override
    public String getDefaultEngine() {
      return null;
    }
  }

  @Test
  public void ttsBundlesSynthesizeOnlyTheSoundsNotOnTheDevice() throws IOException {
    Engine engine = new Engine();
    CannedTtsBundleManager manager = new CannedTtsBundleManager(queue, context, engine);
    // The sound of one message is on the device already.
    assertTrue(new File(context.getFilesDir(), "cannedtts/._lost.ogg").createNewFile());
    Callback callback = new Callback();
    manager.createBundle(Locale.US, 1, callback);

    answer(queue.sent.get(0), 200, 3, "<voice_instructions>"
        + "<predefined_message type=\"ARRIVED\" caption=\"Arrived\">arrived.ogg</predefined_message>"
        + "<predefined_message type=\"GPS_LOST\" caption=\"Lost\">lost.ogg</predefined_message>"
        + "</voice_instructions>");

    assertNotNull(callback.bundle);
    assertEquals(1, engine.synthesized.size());
    assertEquals("Arrived", engine.synthesized.get(0));
  }
}
