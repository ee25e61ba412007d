package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.Config;
import com.google.googlenav.layer.AttributeStack;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A layer's state is saved under its key and read back into the layer when the manager starts.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class LayerSaveRestoreTest {

  private BaseLayer manager;

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    Config.getInstance().getPreferenceStore().writePreference("LAYER_STATE_23", null);
    // The manager tells a registry of the layers it holds; this one keeps no record of them.
    manager = new BaseLayer(null, null, null, null, null, null, null, null, null, null, null,
        new AttributeStack() {
          public void onLayerChanged(Layer layer) {
          }

          public void refresh() {
          }
        });
  }

  @Test
  public void aSavedLayerGetsItsStateBackOnStart() {
    TransitLayer layer = new TransitLayer("Line 5");
    manager.addLayer(layer);
    layer.setActive(true);
    new LayerConfigSaveTask(manager, null, layer).execute();

    layer.name = null;
    layer.setActive(false);
    manager.initialize();

    assertEquals("Line 5", layer.name);
    assertTrue(layer.isActive());
  }

  @Test
  public void aStateThatCannotBeReadDropsAllButTheBottomLayer() {
    TransitLayer bottom = new TransitLayer("bottom");
    TransitLayer top = new TransitLayer("top");
    manager.addLayer(bottom);
    manager.addLayer(top);
    // Nothing to read: the layer's readState fails on the empty input.
    DataInput empty = new DataInputStream(new ByteArrayInputStream(new byte[0]));

    new LayerLoadTask(manager, 23, true, empty, 1, true, false).run();

    assertEquals(1, manager.layers.size());
    assertEquals(bottom, manager.getCurrentLayer());
    assertFalse(top.isActive());
  }

  /** A layer of the transit kind whose state is its name. */
  private static class TransitLayer extends Layer {
    String name;

    TransitLayer(String name) {
      super(null, null, null, null);
      this.name = name;
    }

    @Override
    public int getLayerType() {
      return 23;
    }

    @Override
    protected void writeState(DataOutput out) throws IOException {
      out.writeUTF(name);
    }

    @Override
    protected boolean readState(DataInput in) throws IOException {
      name = in.readUTF();
      return true;
    }
  }
}
