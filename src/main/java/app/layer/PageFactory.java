/*
 * Builds the dialog page for a DetailsLayer's current place, chosen by a page code in createPage.
 * Each builder reads the place and its layer. It returns either a detail activity for the place or
 * a DetailsDialogView wrapping an ItemListPanel of rows. The held layer must be a DetailsLayer,
 * since the builders cast it.
 */
package app.layer;

import app.core.LinkedLruMap;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.ItemFactory;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.view.ItemListPanel;
import com.google.googlenav.ui.view.android.DetailsDialogView;
import com.google.googlenav.ui.view.android.EntityDetailActivity;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.StationTabsActivity;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;
import com.google.googlenav.ui.view.dialog.WebPageDialog;

import java.util.List;
import java.util.Vector;

public class PageFactory extends LayerHolder {
  private LinkedLruMap cache;
  /** The page a paged dialog of the owner shows; see selectPage. */
  private int selectedPage;

  public PageFactory(DetailsLayer owner) {
    super(owner);
    cache = new LinkedLruMap(6);
  }

  public void clearCache() {
    cache.clear();
  }

  /**
   * Sets the page that a paged dialog of the owner shows, 0 for the first.
   */
  public void selectPage(int page) {
    selectedPage = page;
  }

  /**
   * Maps codes 0, 4, 5, 7, 9 and 20 to their builders; any other code, such as 1, throws a
   * RuntimeException naming it. Every builder gets the owner's current place.
   */
  public MapsDialogActivity createPage(int prefix) {
    Place place = getOwner().getPlace();
    MapsDialogActivity result;
    switch (prefix) {
      case 0:
        result = createListPage(place);
        break;
      case 4:
        result = createSearchPage(place);
        break;
      case 5:
        result = createPhotoPage(place);
        break;
      case 7:
        result = createRouteListPage(place);
        break;
      case 9:
        result = createMenuPage(place);
        break;
      case 20:
        result = createInfoPage(place);
        break;
      default:
        throw new RuntimeException("Unknown page: " + prefix);
    }
    return result;
  }

  /**
   * Picks the dialog by precedence. A web page dialog comes first when the config enables it and
   * the place has a web page, with previous and next taken from the layer. Otherwise it uses
   * station tabs when the place has tabs, else the plain entity detail view.
   */
  public MapsDialogActivity createListPage(Place place) {
    DetailsLayer controller = getOwner();
    MapsDialogActivity listDialog;
    if (AppConfig.getInstance().useWebPageDialog() && place.hasWebPage()) {
      listDialog = new WebPageDialog(place, controller,
          controller.canShowPrevious(place),
          controller.canShowNext(place));
    } else if (place.hasTabs()) {
      listDialog = new StationTabsActivity(place, controller);
    } else {
      listDialog = new EntityDetailActivity(place, controller);
    }
    return listDialog;
  }

  private MapsDialogActivity createPhotoPage(Place place) {
    // Enters layer state 7 before building the view, and always uses station tabs with the header
    // shown, whatever tabs the place has.
    layer.enterState(7, null);
    EntityDetailActivity locationView =
        new StationTabsActivity(place, (DetailsLayer) layer);
    locationView.setShowingHeader(true);
    return locationView;
  }

  private BaseTitledDialog createInfoPage(Place place) {
    DetailsLayer controller = getOwner();
    return new DetailTextDialog(this, controller, place);
  }

  private DetailsDialogView createSearchPage(Place place) {
    Vector items = buildItemVector(place);
    ItemListPanel listPanel =
        new ItemListPanel(2,
            StringResources.getString(988),
        null, items, null);
    // Both list pages are DetailsDialogViews over an ItemListPanel built with 2 and titled with
    // string 988.
    return new DetailsDialogView(layer, listPanel);
  }

  private Vector buildItemVector(Place destination) {
    return FeatureRenderer.buildItems(destination, getOwner());
  }

  private DetailsDialogView createMenuPage(Place place) {
    getOwner();
    // The panel holds a single item, string 1457 sending action 600; the place is not read.
    Vector menuItems = new Vector();
    menuItems.addElement(ItemFactory.createItem(StringResources.getString(1457), 600));
    ItemListPanel listPanel =
        new ItemListPanel(2,
            StringResources.getString(988),
            null, menuItems, null);
    return new DetailsDialogView(layer, listPanel);
  }

  private DetailsDialogView createRouteListPage(Place place) {
    // One row per child place, in child order, with its index as the row index. In detail mode
    // each row adds the child's details after its name, and the title uses string 630 instead of
    // 632. For example, three children give rows 0, 1 and 2.
    boolean showTips = getOwner().isDetailMode();
    Place[] stations = place.getChildren();
    Vector entries = new Vector(stations.length);
    for (int i = 0; i < stations.length; i++) {
      Place station = stations[i];
      List fragments = Lists.newArrayList();
      fragments.add(StyledString.plain(station.getName(),
              StyleType.STATION_NAME));
      if (showTips) {
        fragments.add(StyledString.plain(station.getDetails(),
          StyleType.STATION_DETAIL));
      }
      entries.addElement(
          new RowBuilder().setItems(fragments)
              .setTopOffset(1201).setIndex(i).build());
    }

    String title = showTips
        ? StringResources.getString(630)
        : StringResources.getString(632);
    ItemListPanel listPanel =
        new ItemListPanel(2, title, null, entries, null);
    return new DetailsDialogView(layer, listPanel);
  }

  /**
   * Throws ClassCastException if the held layer is not a DetailsLayer.
   */
  private DetailsLayer getOwner() {
    return (DetailsLayer) layer;
  }
}
