package com.google.googlenav.ui.view.android;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.cards.DistanceCard;
import app.cards.ImageCard;
import app.cards.PlaceActionsCard;
import app.cards.PlaceDetailsCard;
import app.cards.ProtoLinesItem;
import app.cards.ReviewsCard;
import app.layer.BaseLayer2;
import app.layer.LayerFlags;
import app.layer.PlaceViewHelper;
import app.layer.SearchLayer;
import app.photo.upload.PhotoHintView;
import app.photo.upload.PhotoListView;
import app.photo.upload.PhotoTabController;
import util.StringUtil;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.DisplayContext;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceViewRecorder;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TabPagerAdapter;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.List;

/**
 * Tabbed screen that shows a list, photos and a summary for a place.
 */
public class StationTabsActivity extends Route {

  /**
   * Null until createView runs; every use after that depends on it being set.
   */
  private InstrumentableTabHost tabHost;

  private ViewPager viewPager;

  private TabPagerAdapter tabController;

  private PhotoListView pagerAdapter;

  /**
   * Whether or not the current place has been starred.
   */
  boolean starred;

  protected final DisplayContext displayContext;

  protected final WizardManager wizardState;

  public StationTabsActivity(Place transitLine, BaseLayer2 baseLayer) {
    this(transitLine, baseLayer, baseLayer.getServices().getDisplayContext(),
        baseLayer.getServices().getWizardManager());
  }

  protected StationTabsActivity(Place transitLine, BaseLayer2 baseLayer,
      DisplayContext displayContext, WizardManager wizardState) {
    super(transitLine, baseLayer);

    this.displayContext = displayContext;
    this.wizardState = wizardState;
  }

  @Override
  public View createView() {
    // With no place there is nothing to show, so no view is created.
    if (place == null) {
      return null;
    }

    // The view is recorded and derived fields are filled before anything reads the place.
    PlaceViewRecorder.getInstance().record(place);
    PlaceViewHelper.fillDerivedField(place);

    View result = getLayoutInflater().inflate(R.layout.route_tabs, null);
    bindRootView(result);

    tabHost = (InstrumentableTabHost) result.findViewById(android.R.id.tabhost);

    starred = layer.isStarred(place);

    // Without an action bar, title, help and star controls live in the layout header; with one,
    // they are menu items.
    if (!AppConfig.getInstance().hasActionBar()) {
      // Initialize header.
      TextView stationNameView = (TextView) tabHost
          .findViewById(R.id.header_title);
      stationNameView.setText(place.getTitle());

      // Initialize help button.
      View helpView = tabHost.findViewById(R.id.route_help);
      if (AppConfig.getInstance().isHelpEnabled()) {
        InviteDialog.setClickListener(helpView, new OpenHelpClickListener(this));
        // Set only when the help button is shown; the options menu sets the same flag when its
        // help item is visible.
        place.setFlag(39);
      } else {
        helpView.setVisibility(View.GONE);
      }

      // Initialize star button.
      ImageView homeBtn = (ImageView) tabHost.findViewById(R.id.route_star);
      InviteDialog.setClickListener(homeBtn, new StarToggleClickListener(this, homeBtn));
      // Reads the starred state again so the icon matches the layer.
      updateStarIcon();
    } else if (AppConfig.getInstance().hasTabletLayout()) {
      // Hide the first divider view.
      View firstDividerView = tabHost
          .findViewById(R.id.TransitStopsFirstDividerView);
      // The divider may be absent from some layouts.
      if (firstDividerView != null) {
        firstDividerView.setVisibility(View.GONE);
      }
    }

    // Setup tabs and viewPager.
    tabHost.setup();
    viewPager = (ViewPager) tabHost.findViewById(R.id.route_pager);

    tabController = new TabPagerAdapter(getContext(), tabHost, viewPager,
        getLayoutInflater(), null);

    // List tab
    tabController.addTab(1015, createListView());

    // Photo tab
    PhotoTabController photoTabController = new PhotoTabController(tabHost, 1,
        displayContext);
    pagerAdapter = new PhotoListView(getLayoutInflater(), this, wizardState, eventHandler,
        photoTabController);
    tabController.addTab(1016, pagerAdapter.getView());

    // Summary tab
    if (!StringUtil.isEmpty(place.getSummary())) {
      // The summary tab exists only for a non-empty summary, so there are two or three tabs.
      tabController.addTab(1017, createHeaderView());
    }

    updateVisibility();
    return result;
  }

  @Override
  public void refreshOnResume() {
    super.refreshOnResume();

    // Null until createView has run.
    if (pagerAdapter != null) {
      pagerAdapter.populatePhotos();
    }
    updateStarIcon();
  }

  @Override
  protected void updateVisibility() {
    // Without a loading view the visibility is left as it is. Otherwise tabHost must already be
    // set.
    if (loadingView != null) {
      if (loading) {
        loadingView.setVisibility(View.VISIBLE);
        tabHost.setVisibility(View.GONE);
      } else {
        tabHost.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Creates the list view tab.
   */
  View createListView() {
    // Fills the list once, from the items as they stand now.
    View listView = getLayoutInflater().inflate(R.layout.place_list_view, null);
    List lineStationDetailsItems = buildItems();

    ListView lineStationList = (ListView) listView
        .findViewById(R.id.PlaceListView);
    listAdapter = new ListItemAdapter(getContext(), layer,
        lineStationDetailsItems, 36);
    lineStationList.setAdapter(listAdapter);

    lineStationList.setOnItemClickListener(new ListItemClickListener(this));

    lineStationList.setItemsCanFocus(true);
    lineStationList.setVisibility(View.VISIBLE);

    return listView;
  }

  @Override
  protected List buildItems() {
    List items = Lists.newArrayList();
    // Items are only listed once loading has finished.
    if (!loading) {
      Object placeData = place.getData();
      LayerFlags details = PlaceViewHelper.getCachedDetails(
          place, layer.getDetailsCache(), placeData);

      items.add(new DistanceCard(0, eventHandler, place, layer.getMyLocation()));

      // hasHeader always returns true here, so hasMore is always true.
      boolean hasMore = hasHeader();
      addHeaderItems(items, hasMore);
      addFlagItems(details, items, hasMore);
      addExtraItems(items);

      addLayerItems(items, details);

      items.add(new PlaceDetailsCard(23, place, details, layer));
      items.add(new PlaceActionsCard(24, place));

      addAddressItems(items, details, hasMore);
      addContactItems(items, details, hasMore);
      addLinkItems(items, details, hasMore);

      if (showsSummaryItem()) {
        items.add(createSummaryItem(details));
      }
      if (showsReviewsItem()) {
        items.add(new ReviewsCard(place, 11, hasMore));
      }

      addLineItems(items);

      ImageCard imageItem = new ImageCard(6, eventHandler, place,
          layer.getPhotoData(place), hasMore);
      items.add(imageItem);

      items.add(new ProtoLinesItem(10, place, hasMore));

      // Assumes the layer is a SearchLayer whenever it contains the place; the cast throws
      // otherwise.
      if (layer.containsPlace(place)) {
        SearchLayer searchLayer = (SearchLayer) layer;
        int index = searchLayer.getVisibleIndex(place);
        Object nextStopPlace = searchLayer.getResultList().getItem(index);
        DirectionsRequest directionsRequest = DirectionsRequest.create(
            (Place) nextStopPlace, StringResources.getString(1421),
            index, searchLayer, 19, hasMore);
        // create may return null, in which case no directions item is added.
        if (directionsRequest != null) {
          items.add(directionsRequest);
        }
      }
    }
    return items;
  }

  /**
   * Returns the header view
   */
  View createHeaderView() {
    return new PhotoHintView(place, displayContext).createView(getLayoutInflater());
  }

  @Override
  protected boolean hasHeader() {
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = activity.getMenuInflater();
    inflater.inflate(R.menu.route, menu);

    // The help and star items are only set up when there is an action bar.
    if (AppConfig.getInstance().hasActionBar()) {
      MenuItem menuDetails = menu.findItem(R.id.route_details);
      menuDetails.setTitle(StringResources.getString(990));
      menuDetails.setVisible(AppConfig.getInstance().isHelpEnabled());
      if (menuDetails.isVisible()) {
        place.setFlag(39);
      }

      MenuItem menuStar = menu.findItem(R.id.menu_route_star);
      if (menuStar != null) {
        if (BaseLayer2.canStar(place)) {
          // The icon shows the cached starred field, not a fresh read from the layer.
          menuStar.setIcon(starred ? R.drawable.ic_filled_star
              : R.drawable.ic_empty_star);
          menuStar.setVisible(true);
        } else {
          menuStar.setVisible(false);
        }
      }
    }
    MenuItem menuAddMap = menu.findItem(R.id.route_map_addplace);
    if (menuAddMap != null) {
      // Add-to-map is offered under the same condition as starring.
      menuAddMap.setVisible(BaseLayer2.canStar(place));
    }

    prepareCommonItems(menu);
    prepareActionItems(menu);

    MenuItem menuMyLocation = menu.findItem(R.id.route_map_mylocation);
    menuMyLocation.setVisible(BaseLayer2.canSetMyLocation(place));

    prepareExtraItems(menu);
    prepareShareItems(menu);
    prepareLayerItems(menu);
    return true;
  }

  @Override
  public boolean updateMenu(Menu menu) {
    MenuItem menuAddMap = menu.findItem(R.id.route_map_addplace);
    if (menuAddMap != null) {
      // The title reflects the layer's current starred state, not the cached field.
      menuAddMap.setTitle(layer.isStarred(place) ? StringResources.getString(1106)
          : StringResources.getString(1430));
    }
    MenuItem menuMyLocation = menu.findItem(R.id.route_map_mylocation);
    // The title flips depending on whether the place is already the user's location.
    menuMyLocation.setTitle(place.isMyLocation() ? StringResources.getString(112)
        : StringResources.getString(155));
    return true;
  }

  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      case R.id.menu_route_star:
        toggleStarred();
        // Set after toggling, so the icon shows the new state.
        item.setIcon(starred ? R.drawable.ic_filled_star
            : R.drawable.ic_empty_star);
        result = true;
        break;
      case R.id.route_map_addplace:
        // The title of this item is refreshed by updateMenu, so no icon is set here.
        toggleStarred();
        result = true;
        break;
      case R.id.route_map_mylocation:
        // Which event is sent depends on whether the place is already the user's location.
        layer.dispatch(place.isMyLocation() ? 2115 : 2100, -1, null);
        result = true;
        break;
      default:
        result = super.handleMenuItem(featureId, item);
    }
    return result;
  }

  @Override
  protected boolean handleBack() {
    // Back always goes to the layer's home and is always consumed.
    layer.goHome();
    return true;
  }

  /**
   * Toggles whether or not the place is starred.
   */
  final void toggleStarred() {
    // Flips the local flag without reading the layer back; updateStarIcon resyncs it from the
    // layer.
    layer.dispatch(1400, -1, place);
    starred = !starred;
  }

  private void updateStarIcon() {
    // Always reloads from the layer, even when there is no button to update.
    starred = layer.isStarred(place);
    // Only the layout header has a star button; with an action bar, or before createView, nothing
    // is drawn.
    if (!AppConfig.getInstance().hasActionBar() && tabHost != null) {
      ImageView homeBtn = (ImageView) tabHost.findViewById(R.id.route_star);
      if (homeBtn != null) {
        if (BaseLayer2.canStar(place)) {
          homeBtn.setVisibility(View.VISIBLE);
          homeBtn
              .setImageResource(starred ? R.drawable.ic_filled_star
                  : R.drawable.ic_empty_star);
        } else {
          homeBtn.setVisibility(View.GONE);
        }

      }
    }
  }

  public Place getCurrentLine() {
    return place;
  }
}
