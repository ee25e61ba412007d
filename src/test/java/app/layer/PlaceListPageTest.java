package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import com.google.googlenav.layer.AttributeStack;
import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.TextAndIconItem;

import directions.DirectionsRoute;
import directions.PublicTransitRoute;
import geo.LayerContextImpl;
import geo.LayerServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The page that lets the user pick the start and the end of directions among the places that the
 * response names for each.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PlaceListPageTest {

  private BaseLayer manager;
  private PlaceListPage page;

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    // The manager tells a registry of the layers it holds; this one keeps no record of them.
    manager = new BaseLayer(null, null, null, null, null, null, null, null, null, null, null,
        new AttributeStack() {
          public void onLayerChanged(Layer layer) {
          }

          public void refresh() {
          }
        });
    UiHost host = new UiHost() {
      @Override
      public BaseLayer getLayerManager() {
        return manager;
      }
    };
    LayerServices services = new LayerServices(0, 0, 0, 320, 480, 0);
    page = new PlaceListPage(host, services, new LayerContextImpl(services, null, null, false),
        null, null, 0);
    page.setActive(true);
  }

  /** A response whose start may be two places and whose end may be one of two others. */
  private static DirectionsRoute ambiguousRoute(boolean withEnds) {
    ProtoBuf response = new ProtoBuf(null);
    response.addString(38, "10.0,20.0");
    response.addString(38, "11.0,21.0");
    if (withEnds) {
      response.addString(39, "30.0,40.0");
      response.addString(39, "31.0,41.0");
    }
    return new PublicTransitRoute(new ProtoBuf[] {response}, null);
  }

  private String shownPlace(int index) {
    return String.valueOf(((Place) page.getContainer().getFeature(index)).getLocation());
  }

  @Test
  public void theStartIsPickedFirstThenTheEnd() {
    DirectionsRoute route = ambiguousRoute(true);
    page.setListing(route, 1);
    assertTrue(page.isUsingPrimaryList());
    assertEquals(2, page.getContainer().getFeatureCount());
    assertEquals(String.valueOf(route.getPrimaryCandidates()[1].getPoint()), shownPlace(1));

    page.handleAction(100, 1, null);
    assertFalse(page.isUsingPrimaryList());
    assertNull(route.getStart());
    assertEquals(String.valueOf(route.getSecondaryCandidates()[0].getPoint()), shownPlace(0));

    page.handleAction(100, 0, null);
    assertEquals(route.getPrimaryCandidates()[1], route.getStart());
    assertEquals(route.getSecondaryCandidates()[0], route.getEnd());
  }

  @Test
  public void theListShowsThePlacesToPickFrom() {
    ProtoBuf response = new ProtoBuf(null);
    response.addString(38, "Main St");
    response.addString(38, "High St");
    page.setListing(new PublicTransitRoute(new ProtoBuf[] {response}, null), 1);
    TextFormatter.getInstance().init(RuntimeEnvironment.getApplication());
    // One row per start, not the row that says nothing was found.
    ListAdapter rows = new PlaceMenuFactory(page).buildAdapter(RuntimeEnvironment.getApplication());
    assertEquals(2, rows.getCount());
    assertEquals("High St", ((TextAndIconItem) rows.getItem(1)).getTitleString());
  }

  @Test
  public void backFromTheEndsGoesBackToTheStarts() {
    page.setListing(ambiguousRoute(true), 1);
    page.handleAction(100, 0, null);
    page.onSelectAll();
    assertTrue(page.isUsingPrimaryList());
  }

  @Test
  public void withOnlyStartsTheFirstPickSetsTheStart() {
    DirectionsRoute route = ambiguousRoute(false);
    page.setListing(route, 1);
    assertTrue(page.isUsingPrimaryList());

    page.handleAction(100, 0, null);
    assertEquals(route.getPrimaryCandidates()[0], route.getStart());
    assertNull(route.getEnd());
  }

  @Test
  public void zoomToResultsCentersOnTheResults() {
    Place[] places = {
        new Place(new geo.GeoPoint(40000000, 10000000), "A", (byte) 2),
        new Place(new geo.GeoPoint(42000000, 14000000), "B", (byte) 2)};
    page.showPlaces(SearchResult.fromResultsWithoutRequest(places, null, -1, -1), true, 6);
    assertEquals(41000000, page.getViewport().getCenter().getLatitudeE6());
    assertEquals(12000000, page.getViewport().getCenter().getLongitudeE6());
  }
}
