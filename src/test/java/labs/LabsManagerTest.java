package labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.ui.UiHost;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The enabled labs are kept across sessions; saved ids without a feature become obsolete. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class LabsManagerTest {

  /** A lab that remembers whether its last enable was silent. */
  static class Lab extends AbstractLabFeature {
    final int id;
    boolean silent;

    Lab(int id) {
      this.id = id;
    }

    @Override
    public void onEnable(UiHost view, boolean silent) {
      super.onEnable(view, silent);
      this.silent = silent;
    }

    public int getId() {
      return id;
    }

    public String getTitle() {
      return "lab " + id;
    }

    public String getDescription() {
      return "";
    }

    public String getAuthor() {
      return "";
    }
  }

  @Before
  public void setUp() throws Exception {
    Field field = Config.class.getDeclaredField("instance");
    field.setAccessible(true);
    field.set(null, null);
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    PreferenceReader.clearCache();
  }

  @Test
  public void enabledLabIsSavedAndSilentlyEnabledInTheNextSession() {
    Lab overlay = new Lab(21);
    Lab tilt = new Lab(33);
    LabsManager.init(null, new LabFeature[] {overlay, tilt});
    LabsManager.getInstance().enable(tilt);
    assertFalse(tilt.silent);
    assertTrue(LabsManager.isLabIdEnabled(33));
    assertFalse(LabsManager.isLabIdEnabled(21));

    Lab tiltAgain = new Lab(33);
    LabsManager.init(null, new LabFeature[] {new Lab(21), tiltAgain});
    assertTrue(tiltAgain.isEnabled());
    assertTrue(tiltAgain.silent);

    LabsManager.getInstance().disable(tiltAgain);
    assertFalse(tiltAgain.isEnabled());
    assertFalse(LabsManager.isLabIdEnabled(33));
  }

  @Test
  public void savedIdWithoutFeatureIsDroppedAndKeptAsObsolete() {
    LabsManager.init(null, new LabFeature[] {new Lab(21)});
    LabsManager.getInstance().enable(LabsManager.getInstance().getFeatures()[0]);
    assertTrue(LabsManager.isLabIdEnabled(21));

    // The next version ships without lab 21.
    LabsManager.init(null, new LabFeature[0]);
    assertFalse(LabsManager.isLabIdEnabled(21));
    assertEquals(0, LabsManager.getInstance().getActiveFeatures().length);

    assertTrue(LabsManager.getInstance().clearObsolete(Integer.valueOf(21)));
    assertFalse(LabsManager.getInstance().clearObsolete(Integer.valueOf(21)));
  }
}
