package app.prefetch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.ui.android.StatusPanel;

import indoor.tiles.TileStore;
import indoor.tiles.TileStoreRegistry;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TileLoadListenerTest {
  private TextView view;
  private StatusPanel panel;
  private OfflineAreaLabeler labeler;
  private PrefetchBatch batch;

  @Before
  public void setUp() {
    TileStoreRegistry.register(Material.VECTOR, (TileStore) Proxy.newProxyInstance(
        TileStore.class.getClassLoader(), new Class[] {TileStore.class},
        (proxy, method, args) -> null));
    view = new TextView(RuntimeEnvironment.getApplication());
    panel = new StatusPanel(view);
    labeler = new OfflineAreaLabeler();
    batch = new PrefetchBatch(labeler, 0L, Collections.emptyList(), panel);
    batch.nrTilesLeft = 2;
  }

  @After
  public void tearDown() {
    TileStoreRegistry.unregister(Material.VECTOR);
  }

  @Test
  public void lastTileOfBatchShowsInfoOnPanel() {
    TileLoadListener listener = new TileLoadListener(batch, 0L, panel);
    listener.onTileLoaded(null, 0, null);
    assertEquals(1, batch.nrTilesLeft);
    assertFalse(panel.changed);

    listener.onTileLoaded(null, 0, null);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(0, batch.nrTilesLeft);
    assertEquals(StatusPanel.ICON_INFO, panel.icon);
    assertFalse(panel.warningShown);
    assertFalse("update() consumed the change", panel.changed);
    assertEquals(StatusPanel.BACKGROUND_INFO, ((ColorDrawable) view.getBackground()).getColor());
    assertEquals(-1, view.getCurrentTextColor());
    assertTrue(view.getCompoundDrawables()[0] != null);
  }

  @Test
  public void failedAndStaleTilesDoNotCountDown() {
    new TileLoadListener(batch, 0L, panel).onTileLoaded(null, 1, null);
    assertEquals(2, batch.nrTilesLeft);

    // A newer request makes the batch's listeners stale.
    labeler.cancelPending();
    new TileLoadListener(batch, 0L, panel).onTileLoaded(null, 0, null);
    assertEquals(2, batch.nrTilesLeft);
    assertFalse(panel.changed);
  }

  @Test
  public void partialTilesAfterFinishKeepPanelUnchanged() {
    batch.nrTilesLeft = 0;
    new TileLoadListener(batch, 0L, panel).onTileLoaded(null, 0, null);
    assertEquals(0, batch.nrTilesLeft);
    assertFalse(panel.changed);
  }
}
