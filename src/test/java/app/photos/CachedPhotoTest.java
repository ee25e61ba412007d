package app.photos;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.googlenav.ui.TextFormatter;

import graphics.Glyph;
import image.BitmapSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A downloaded photo is kept as four square thumbnails, one per photo size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CachedPhotoTest {

  @Before
  public void setUp() {
    TextFormatter.getInstance().init(RuntimeEnvironment.getApplication());
  }

  private static void assertSquare(int side, Glyph image) {
    assertEquals(side, image.getWidth());
    assertEquals(side, image.getHeight());
  }

  @Test
  public void photoIsCutIntoSquareThumbnailsOfEachSize() {
    Glyph icon = new BitmapSource(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888));

    CachedPhoto photo = CachedPhoto.create(icon, "http://photo", Long.valueOf(7));

    TextFormatter sizes = TextFormatter.getInstance();
    assertSquare(sizes.getImageSize(3), photo.getLargeImage());
    assertSquare(sizes.getImageSize(2), photo.getMediumImage());
    assertSquare(sizes.getImageSize(1), photo.getSmallImage());
    assertSquare(sizes.getImageSize(0), photo.getTinyImage());
  }
}
