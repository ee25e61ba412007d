package app.layer;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.common.util.MemoryUsage;

import geo.GeoPoint;
import geo.LayerContextImpl;
import geo.LayerServices;
import geo.ZoomLevel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A layer moves the map to its selected item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayerCenteringTest {

  private static final GeoPoint ITEM = new GeoPoint(48858000, 2294000);
  private static final GeoPoint START = new GeoPoint(40000000, -3000000);

  private LayerServices services;
  private LayerContextImpl viewport;
  private ItemList items;

  @Before
  public void setUp() {
    services = new LayerServices(0, 0, 0, 320, 480, 0);
    viewport = new LayerContextImpl(services, null, null, false);
    viewport.setCenterAndZoom(START, ZoomLevel.of(10));
    items = new ItemList();
  }

  @Test
  public void centersOnTheSelectedItemAtTheGivenZoom() {
    items.selected = 0;
    new PlainLayer(items, 0).centerOnSelection(true, ZoomLevel.of(15));
    assertEquals(15, viewport.getZoom().getLevel());
    Point p = new Point();
    services.toScreen(ITEM, p);
    assertEquals(new Point(160, 240), p);
  }

  @Test
  public void theScrollOffsetPutsTheItemBelowTheCenter() {
    items.selected = 0;
    new PlainLayer(items, 40).centerOnSelection(true, ZoomLevel.of(15));
    Point p = new Point();
    services.toScreen(ITEM, p);
    // The new center is rounded to whole microdegrees, so the item may land a pixel off.
    assertEquals(160, p.x, 1);
    assertEquals(280, p.y, 1);
  }

  @Test
  public void withoutASelectionTheMapStays() {
    items.selected = -1;
    new PlainLayer(items, 0).centerOnSelection();
    assertEquals(START, viewport.getCenter());
    assertEquals(10, viewport.getZoom().getLevel());
  }

  private class PlainLayer extends Layer {
    private final int scrollOffset;

    PlainLayer(Container items, int scrollOffset) {
      super(null, LayerCenteringTest.this.services, LayerCenteringTest.this.viewport, null, items);
      this.scrollOffset = scrollOffset;
    }

    @Override
    public int getLayerType() {
      return 0;
    }

    @Override
    protected int getScrollOffset() {
      return scrollOffset;
    }
  }

  /** One item at ITEM. */
  private static class ItemList implements Container {
    int selected = -1;

    private final Feature item = new Feature() {
      public GeoPoint getLocation() {
        return ITEM;
      }

      public List getOptions() {
        return null;
      }

      public byte getType() {
        return 0;
      }

      public int getPriority() {
        return 0;
      }

      public boolean isEnabled() {
        return true;
      }

      public Object getData() {
        return null;
      }

      public MemoryUsage getSource() {
        return null;
      }
    };

    public void setSelectedIndex(int index) {
      selected = index;
    }

    public int getSelectedIndex() {
      return selected;
    }

    public byte getFetchState() {
      return 0;
    }

    public void setFetchState(byte state) {
    }

    public Feature getFeature(int index) {
      return item;
    }

    public Feature getSelectedFeature() {
      return selected == -1 ? null : item;
    }

    public int getFeatureCount() {
      return 1;
    }

    public int getOrderedIndex(int index) {
      return index;
    }
  }
}
