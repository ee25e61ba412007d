package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Events from the shared details dialog reach the layer that owns it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogListenerTest {

  private Dialog dialog;
  private RecordingLayer layer;
  private DialogListener listener;

  @Before
  public void setUp() {
    dialog = new Dialog(RuntimeEnvironment.getApplication());
    dialog.show();
    DetailsLayer.detailsDialog = dialog;
    layer = new RecordingLayer();
    listener = new DialogListener(layer);
  }

  @After
  public void tearDown() {
    DetailsLayer.detailsDialog = null;
  }

  @Test
  public void aCloseEventHidesTheDialogAndGoesToTheLayer() {
    Object data = new Object();
    assertTrue(listener.handle(603, 2, data));
    assertFalse(dialog.isShowing());
    assertEquals(603, layer.action);
    assertEquals(2, layer.param);
    assertEquals(data, layer.data);
  }

  @Test
  public void eventFiveGoesToTheLayerWithTheDialogLeftOpen() {
    assertTrue(listener.handle(5, -1, null));
    assertTrue(dialog.isShowing());
    assertEquals(5, layer.action);
  }

  @Test
  public void otherEventsAreNotHandledAndNotPassedOn() {
    assertFalse(listener.handle(4, 0, null));
    assertEquals(-1, layer.action);
    assertTrue(dialog.isShowing());
  }

  @Test
  public void resetDismissesAndDropsTheSharedDialog() {
    listener.reset();
    assertFalse(dialog.isShowing());
    assertNull(DetailsLayer.detailsDialog);
  }

  private static class RecordingLayer extends DetailsLayer {
    int action = -1;
    int param;
    Object data;

    RecordingLayer() {
      super(null, null, null, null);
    }

    @Override
    public boolean handleAction(int action, int param, Object data) {
      this.action = action;
      this.param = param;
      this.data = data;
      return true;
    }

    @Override
    public int getLayerType() {
      return 0;
    }
  }
}
