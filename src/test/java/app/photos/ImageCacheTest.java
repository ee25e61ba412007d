package app.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.FontKey;
import graphics.Glyph;
import image.BitmapSource;
import settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageCacheTest {

  private static final FontKey A = new FontKey("http://a", 10);
  private static final FontKey B = new FontKey("http://b", 10);

  private final Counter counter = new Counter();

  @Before
  public void setUp() {
    new AppSettings();
  }

  @After
  public void tearDown() {
    AppSettings.clearInstance();
  }

  @Test
  public void fontSelectorShowsTheLoadedImageElseTheFallback() {
    ImageCache cache = new ImageCache(10, null);
    Glyph fallback = new BitmapSource(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    FallbackFontSelector selector = new FallbackFontSelector(cache, fallback);
    cache.load(A, null);
    assertSame(fallback, selector.create(A));
    cache.onLoaded(A, png());
    assertTrue(selector.create(A) instanceof BitmapSource);
  }

  @Test
  public void batchListenerHearsOnceAfterEveryLoadEnded() {
    ImageCache cache = new ImageCache(10, null);
    cache.loadAll(Arrays.asList(A, B), counter);
    cache.onLoaded(A, png());
    assertEquals(0, counter.calls);
    cache.onLoaded(B, null);
    assertEquals(1, counter.calls);
    assertNotNull(cache.getImage(A));
  }

  @Test
  public void failedLoadIsKeptAndNotLoadedAgain() {
    ImageCache cache = new ImageCache(10, null);
    cache.load(A, null);
    cache.onLoaded(A, null);
    assertTrue(cache.contains(A));
    assertNull(cache.getImage(A));
    // Nothing is left to load, so the listener hears at once.
    cache.load(A, counter);
    assertEquals(1, counter.calls);
  }

  @Test
  public void keyAskedForTwiceTellsBothListenersOnArrival() {
    ImageCache cache = new ImageCache(10, null);
    Counter other = new Counter();
    cache.load(A, counter);
    cache.load(A, other);
    cache.onLoaded(A, png());
    assertEquals(1, counter.calls);
    assertEquals(1, other.calls);
  }

  @Test
  public void leastRecentlyUsedImageIsDroppedPastTheMaximum() {
    ImageCache cache = new ImageCache(1, null);
    cache.load(A, null);
    cache.onLoaded(A, png());
    int oneImage = cache.getSize();
    cache.load(B, null);
    cache.onLoaded(B, png());
    assertTrue(cache.contains(B));
    assertTrue(!cache.contains(A));
    assertEquals(oneImage, cache.getSize());
    assertTrue(oneImage > 0);
  }

  private static byte[] png() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  private static class Counter implements PhotoListener {
    int calls;

    @Override
    public void onChanged() {
      calls++;
    }
  }
}
