package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.circles.setup.AclService;
import app.circles.setup.FriendData;
import com.google.googlenav.ui.wizard.WizardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A loaded friend list fills the sync model, sorted, before the circles step opens on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FriendListCallbackTest {
  private AclService shownService;
  private FriendData shownData;

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  @Test
  public void loadedListsOpenTheCirclesStep() {
    WizardManager wizard = new WizardManager(null, null, null, null, null, false, null, null, null) {
      @Override
      public void showCircles(AclService service, FriendData friendData) {
        // The model is complete by the time the step sees it.
        assertEquals(Arrays.asList("ann", "bob"), friendData.getAvailableFriends());
        shownService = service;
        shownData = friendData;
      }
    };
    FriendSyncController controller = new FriendSyncController(wizard, null);
    FriendListData data = new FriendListData(controller);
    List<String> available = Arrays.asList("bob", "ann");

    new FriendListCallback(controller, data).onLoaded(available, Arrays.asList("zed", "amy"),
        Collections.emptyList(), Collections.emptyMap());

    assertSame(data, shownData);
    assertTrue(shownService instanceof FriendInviteCallback);
    assertEquals(Arrays.asList("amy", "zed"), data.getSuggestions());
    // The caller's list is left as it was.
    assertEquals(Arrays.asList("bob", "ann"), available);
  }
}
