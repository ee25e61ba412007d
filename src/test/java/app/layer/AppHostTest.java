package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.google.googlenav.EntryList;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.PopupSpinner;

import directions.Waypoint;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerContextImpl;
import geo.LayerServices;
import geo.ZoomLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The nearby entries screen: closing its dropdown looks again around the map only when the map has
 * moved far from the origin, and fetched entries replace the shown ones in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppHostTest {

  private static final GeoPoint ORIGIN = new GeoPoint(48858000, 2294000);

  private LayerContextImpl viewport;
  private EntryList entries;
  private int refreshes;
  private int dismissed;
  private AppHost owner;

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    LayerServices services = new LayerServices(0, 0, 0, 320, 480, 0);
    viewport = new LayerContextImpl(services, null, null, false);
    UiHost ui = new UiHost() {
      @Override
      public LayerContext getLayerContext() {
        return viewport;
      }
    };
    entries = new EntryList(Waypoint.fromPoint(ORIGIN, null), "cafe");
    owner = new AppHost(ui, entries) {
      @Override
      void refreshLocation() {
        refreshes++;
      }
    };
  }

  private View spinner(boolean showing) {
    SpinnerView view = new SpinnerView(showing);
    owner.dropdown = view;
    return view;
  }

  @Test
  public void closingTheDropdownLooksAgainOnlyFarFromTheOrigin() {
    // About 11 km north of the origin: close enough, nothing is fetched.
    viewport.setCenterAndZoom(new GeoPoint(48958000, 2294000), ZoomLevel.of(10));
    new MapClickListener(owner).onClick(spinner(true));
    assertEquals(1, dismissed);
    assertEquals(0, refreshes);

    // About 33 km north: the entries are fetched again around the map.
    viewport.setCenterAndZoom(new GeoPoint(49158000, 2294000), ZoomLevel.of(10));
    new MapClickListener(owner).onClick(spinner(true));
    assertEquals(2, dismissed);
    assertEquals(1, refreshes);
  }

  @Test
  public void aTapWhileTheDropdownIsClosedDoesNothing() {
    viewport.setCenterAndZoom(new GeoPoint(49158000, 2294000), ZoomLevel.of(10));
    new MapClickListener(owner).onClick(spinner(false));
    assertEquals(0, dismissed);
    assertEquals(0, refreshes);
  }

  @Test
  public void fetchedEntriesReplaceTheShownOnesInPlace() {
    List shared = entries.getItems();
    shared.add("old");
    List fetched = new ArrayList(Arrays.asList("a", "b"));

    new UpdateListRunnable(new FetchRunnable(owner), fetched).run();

    assertSame(shared, entries.getItems());
    assertEquals(fetched, shared);
    assertEquals(fetched, owner.currentEntries);
  }

  /** A view that is the dropdown, as the click listener casts it. */
  private class SpinnerView extends View implements PopupSpinner {
    private final boolean showing;

    SpinnerView(boolean showing) {
      super(RuntimeEnvironment.getApplication());
      this.showing = showing;
    }

    @Override
    public boolean isShowing() {
      return showing;
    }

    @Override
    public void dismiss() {
      dismissed++;
    }

    @Override
    public void show() {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    }

    @Override
    public void setSelection(int position) {
    }
  }
}
