package app.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.google.googlenav.ImageRequest;
import com.google.googlenav.wallpaper.WallpaperListener;

import forecast.WeatherCondition;
import forecast.WeatherState;
import settings.AppSettings;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosted images stay loaded for the life of the process, so the test that watches them arrive
 * runs first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WeatherRendererTest {

  /** Keeps the image fetches instead of sending them. */
  static class Dispatcher extends AppSettings {
    final List<ImageRequest> requests = new ArrayList<ImageRequest>();

    @Override
    public synchronized void addRequest(protocol.ProtocolRequest request) {
      requests.add((ImageRequest) request);
    }
  }

  static class Wallpaper implements WallpaperListener {
    int redraws;

    @Override
    public void requestRedraw() {
      redraws++;
    }
  }

  private final Dispatcher dispatcher = new Dispatcher();
  private final Wallpaper wallpaper = new Wallpaper();

  @After
  public void tearDown() {
    AppSettings.clearInstance();
  }

  private static void answer(ImageRequest request, boolean found) throws IOException {
    byte[] data = new byte[0];
    if (found) {
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      Bitmap.createBitmap(288, 288, Bitmap.Config.ARGB_8888)
          .compress(Bitmap.CompressFormat.PNG, 100, png);
      data = png.toByteArray();
    }
    ByteBuffer response = ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data);
    request.readFrom(new DataInputStream(new java.io.ByteArrayInputStream(response.array())));
    request.onComplete();
  }

  private static void poll() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
  }

  @Test
  public void assetsArriveBeforeTheLayersAreBuilt() throws IOException {
    new WeatherRenderer(RuntimeEnvironment.getApplication(), 480, 800, wallpaper);
    // One fetch for each of the 15 images, none asked twice.
    assertEquals(15, dispatcher.requests.size());

    // An image the server did not have is asked for again on the next load.
    answer(dispatcher.requests.get(0), false);
    for (int i = 1; i < 15; i++) {
      answer(dispatcher.requests.get(i), true);
    }
    poll();
    assertEquals(0, wallpaper.redraws);
    final int[] loaded = new int[1];
    new WeatherAssets(new WeatherListener() {
      @Override
      public void onAssetsLoaded() {
        loaded[0]++;
      }
    }).loadAll();
    assertEquals(16, dispatcher.requests.size());

    answer(dispatcher.requests.get(15), true);
    poll();
    assertEquals(1, wallpaper.redraws);
    assertEquals(1, loaded[0]);

    // Nothing is polled any more.
    poll();
    assertEquals(1, wallpaper.redraws);
  }

  @Test
  public void weatherIsDrawnAndAnimatedWithOneRedrawQueued() throws IOException {
    new WeatherRenderer(RuntimeEnvironment.getApplication(), 480, 800, wallpaper);
    for (int i = 0; i < dispatcher.requests.size(); i++) {
      answer(dispatcher.requests.get(i), true);
    }
    // Either ready now (the images were kept from before) or after the next poll.
    WeatherRenderer renderer =
        new WeatherRenderer(RuntimeEnvironment.getApplication(), 480, 800, wallpaper);
    int redraws = wallpaper.redraws;

    WeatherState storm = new WeatherState();
    storm.condition = WeatherCondition.THUNDERSTORM;
    storm.temperature = "21°";
    storm.description = "Storm";
    renderer.applyWeather(storm);
    assertEquals(redraws + 1, wallpaper.redraws);

    renderer.setScale(0.5f);
    renderer.setAnimating(true);
    Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    renderer.draw(canvas, 320, 480, false);
    renderer.draw(canvas, 640, 480, true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6));
    assertEquals(redraws + 2, wallpaper.redraws);

    renderer.setAnimating(false);
    renderer.applyWeather(null);
    renderer.draw(canvas, 480, 480, false);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6));
    assertEquals(redraws + 3, wallpaper.redraws);
  }
}
