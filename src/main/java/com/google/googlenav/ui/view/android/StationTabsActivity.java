/*
 * A details screen for a place, built from a tab host and a view pager with a list tab, a photo
 * tab and, when the place has a summary, a summary tab. createContentView records the view and
 * fills derived fields. Without an action bar it also sets up the title, help and star controls in
 * the header. It then builds the tabs, and the list tab's cards come from buildDefaultItems. The
 * starred flag is shared by the header star, the menu star and toggleStarred, and updateStarIcon
 * resyncs it from the controller. disableFirstAudience shows either the header view or the tab
 * host, depending on showingHeader.
 */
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
import app.cards.Label;
import app.layer.DetailsLayer;
import app.layer.LayerFlags;
import app.layer.PlaceViewHelper;
import app.layer.SearchLayer;
import app.photo.upload.PhotoHintView;
import app.photo.upload.PhotoListView;
import app.photo.upload.PhotoTabController;
import util.StringUtil;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.ActionHandler;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceViewTracker;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TabPagerAdapter;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.List;

/**
 * Tabbed screen that shows a list, photos and a summary for a place.
 */
public class StationTabsActivity extends EntityDetailActivity {

  /**
   * Set in createContentView and null before then, which updateStarIcon checks for.
   */
  private InstrumentableTabHost tabHost;

  private ViewPager viewPager;

  private TabPagerAdapter tabController;

  /**
   * Null until createContentView runs, so onChanged skips the photo refresh before then.
   */
  private PhotoListView pagerAdapter;

  /**
   * Whether or not the current place has been starred.
   */
  boolean starred;

  /**
   * Passed to the photo tab controller and to the summary view. The public constructor supplies a
   * PhotoUploadHandler for it.
   */
  protected final ActionHandler displayContext;

  protected final WizardManager wizardState;

  public StationTabsActivity(Place transitLine, DetailsLayer baseLayer) {
    // Both the upload handler and the wizard state use the wizard manager of the base layer's UI
    // host.
    this(transitLine, baseLayer,
        new PhotoUploadHandler(transitLine, baseLayer.getUiHost().getWizardManager()),
        baseLayer.getUiHost().getWizardManager());
  }

  protected StationTabsActivity(Place transitLine, DetailsLayer baseLayer,
      ActionHandler displayContext, WizardManager wizardState) {
    super(transitLine, baseLayer);

    this.displayContext = displayContext;
    this.wizardState = wizardState;
  }

  @Override
  public View createContentView() {
    // With no place there is nothing to show, so no view is built.
    if (entity == null) {
      return null;
    }

    PlaceViewTracker.getInstance().track(entity);
    PlaceViewHelper.fillDerivedField(entity);

    View result = getLayoutInflater().inflate(R.layout.route_tabs, null);
    initHeader(result);

    tabHost = (InstrumentableTabHost) result.findViewById(android.R.id.tabhost);

    // Read before the header star is drawn, so that the first icon matches the controller.
    starred = controller.isStarred(entity);

    // Header controls exist only without an action bar. With an action bar, onCreateOptionsMenu
    // sets up the equivalent menu items instead.
    if (!AppConfig.getInstance().hasActionBar()) {
      // Initialize header.
      TextView stationNameView = (TextView) tabHost
          .findViewById(R.id.header_title);
      stationNameView.setText(entity.getTitle());

      // Initialize help button.
      View helpView = tabHost.findViewById(R.id.route_help);
      if (AppConfig.getInstance().isHelpEnabled()) {
        // A click sends the help action through the controller.
        InviteDialog.setClickListener(helpView, new OpenHelpClickListener(this));
        // Logged only when the help button is shown; the options menu logs the same part when its
        // help item is visible.
        entity.logImpression(39);
      } else {
        helpView.setVisibility(View.GONE);
      }

      // Initialize star button.
      ImageView homeBtn = (ImageView) tabHost.findViewById(R.id.route_star);
      InviteDialog.setClickListener(homeBtn, new StarToggleClickListener(this, homeBtn));
      // Shows or hides the star according to canStar, and overwrites starred from the controller
      // again.
      updateStarIcon();
    } else if (AppConfig.getInstance().hasTabletLayout()) {
      // Hide the first divider view.
      View firstDividerView = tabHost
          .findViewById(R.id.TransitStopsFirstDividerView);
      if (firstDividerView != null) {
        firstDividerView.setVisibility(View.GONE);
      }
    }

    // Setup tabs and viewPager.
    tabHost.setup();
    viewPager = (ViewPager) tabHost.findViewById(R.id.route_pager);

    // Ties the tab host to the pager. Tabs are added in order: list, photos, then the optional
    // summary.
    tabController = new TabPagerAdapter(getContext(), tabHost, viewPager,
        getLayoutInflater(), null);

    // List tab
    tabController.addTab(1015, createListView());

    // Photo tab
    PhotoTabController photoTabController = new PhotoTabController(tabHost, 1,
        displayContext);
    // The photo list is built around the photo tab controller, and its view becomes the second
    // tab's page.
    pagerAdapter = new PhotoListView(getLayoutInflater(), this, wizardState, uiContext,
        photoTabController);
    tabController.addTab(1016, pagerAdapter.getView());

    // Summary tab
    if (!StringUtil.isEmpty(entity.getSummary())) {
      // A place with an empty summary gets only two tabs.
      tabController.addTab(1017, createHeaderView());
    }

    // Runs last, once the tab host exists, because it changes the tab host's visibility.
    disableFirstAudience();
    return result;
  }

  @Override
  public void onChanged() {
    // The superclass runs first, then the photos and the star are refreshed.
    super.onChanged();

    if (pagerAdapter != null) {
      pagerAdapter.populatePhotos();
    }
    updateStarIcon();
  }

  @Override
  protected void disableFirstAudience() {
    // Without a header view nothing changes, and both stay as they are.
    if (headerView != null) {
      if (showingHeader) {
        headerView.setVisibility(View.VISIBLE);
        tabHost.setVisibility(View.GONE);
      } else {
        tabHost.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Creates the list view tab.
   */
  View createListView() {
    // The inherited adapter field is assigned here, so later refreshes reach this list.
    View listView = getLayoutInflater().inflate(R.layout.place_list_view, null);
    List lineStationDetailsItems = buildDefaultItems();

    ListView lineStationList = (ListView) listView
        .findViewById(R.id.PlaceListView);
    adapter = new ListItemAdapter(getContext(), controller,
        lineStationDetailsItems, 36);
    lineStationList.setAdapter(adapter);

    // Row taps go through EntityCardClickListener with this screen.
    lineStationList.setOnItemClickListener(new EntityCardClickListener(this));

    // Lets focusable children inside rows take focus.
    lineStationList.setItemsCanFocus(true);
    lineStationList.setVisibility(View.VISIBLE);

    return listView;
  }

  @Override
  protected List buildDefaultItems() {
    List items = Lists.newArrayList();
    // Items are only listed once loading has finished.
    if (!showingHeader) {
      Object placeData = entity.getData();
      // Details come from the controller's details cache for this place and its data.
      LayerFlags details = PlaceViewHelper.getCachedDetails(
          entity, controller.getDetailsCache(), placeData);

      items.add(new DistanceCard(0, uiContext, entity, controller));

      // showContent always returns true here, so hasMore is always true.
      boolean hasMore = showContent();
      addRatingItem(items, hasMore);
      addMessageItem(details, items, hasMore);
      addDescriptionItem(items);

      addPhotoItems(items, details);

      items.add(new PlaceDetailsCard(23, entity, details, controller));
      items.add(new PlaceActionsCard(24, entity));

      addSuggestedItem(items, details, hasMore);
      addFeedbackItem(items, details, hasMore);
      addReviewsItem(items, details, hasMore);

      if (hasLinks()) {
        items.add(createLinkItem(details));
      }
      if (hasPhotos()) {
        items.add(new Label(entity, 11, hasMore));
      }

      addFooterItems(items);

      ImageCard imageItem = new ImageCard(6, uiContext, entity,
          controller.canRate(entity), hasMore);
      items.add(imageItem);

      items.add(new ProtoLinesItem(10, entity, hasMore));

      // The controller is cast to SearchLayer, so this branch relies on isSearchResult being true
      // only for a SearchLayer controller.
      if (controller.isSearchResult(entity)) {
        SearchLayer searchLayer = (SearchLayer) controller;
        int index = searchLayer.getVisibleIndex(entity);
        Object nextStopPlace = searchLayer.getResult().getFeature(index);
        PlaceListItem directionsRequest = PlaceListItem.fromPlace(
            (Place) nextStopPlace, StringResources.getString(1421),
            index, searchLayer, 19, hasMore);
        // The item is added only when one could be built from the result at the visible index.
        if (directionsRequest != null) {
          items.add(directionsRequest);
        }
      }
    }
    // While the header is showing, the list is empty.
    return items;
  }

  /**
   * Returns the header view
   */
  View createHeaderView() {
    return new PhotoHintView(entity, displayContext).createView(getLayoutInflater());
  }

  @Override
  protected boolean showContent() {
    // Always true, which makes hasMore true in buildDefaultItems.
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is inflated with mapsActivity's inflater.
    MenuInflater inflater = mapsActivity.getMenuInflater();
    inflater.inflate(R.menu.route, menu);

    if (AppConfig.getInstance().hasActionBar()) {
      MenuItem menuDetails = menu.findItem(R.id.route_details);
      menuDetails.setTitle(StringResources.getString(990));
      // The help item's visibility follows the same setting as the header help button.
      menuDetails.setVisible(AppConfig.getInstance().isHelpEnabled());
      if (menuDetails.isVisible()) {
        entity.logImpression(39);
      }

      MenuItem menuStar = menu.findItem(R.id.menu_route_star);
      if (menuStar != null) {
        // The star item is shown only for places that can be starred, and its icon reflects the
        // current flag.
        if (DetailsLayer.canStar(entity)) {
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
      // The add-place item follows canStar whether or not there is an action bar.
      menuAddMap.setVisible(DetailsLayer.canStar(entity));
    }

    onMenuChanged(menu);
    updateItemTwo(menu);

    MenuItem menuMyLocation = menu.findItem(R.id.route_map_mylocation);
    // There is no null check, so the route menu resource must contain this item. hasVisibleMenu
    // relies on it in the same way.
    menuMyLocation.setVisible(DetailsLayer.canSetMyLocation(entity));

    updateRouteItem(menu);
    updateShareItem(menu);
    hideMenuItem(menu);
    // Returning true lets the menu be displayed.
    return true;
  }

  @Override
  public boolean hasVisibleMenu(Menu menu) {
    MenuItem menuAddMap = menu.findItem(R.id.route_map_addplace);
    if (menuAddMap != null) {
      // The title is chosen from the controller's starred state, not from the local flag.
      menuAddMap.setTitle(controller.isStarred(entity) ? StringResources.getString(1106)
          : StringResources.getString(1430));
    }
    MenuItem menuMyLocation = menu.findItem(R.id.route_map_mylocation);
    menuMyLocation.setTitle(entity.isMyLocation() ? StringResources.getString(112)
        : StringResources.getString(155));
    return true;
  }

  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      case R.id.menu_route_star:
        // The toggle comes first so that the icon shows the new state.
        toggleStarred();
        item.setIcon(starred ? R.drawable.ic_filled_star
            : R.drawable.ic_empty_star);
        result = true;
        break;
      case R.id.route_map_addplace:
        toggleStarred();
        result = true;
        break;
      case R.id.route_map_mylocation:
        // The action code depends on whether the place is the user's location: 2115 if it is, 2100
        // if not.
        controller.handleAction(entity.isMyLocation() ? 2115 : 2100, -1, null);
        result = true;
        break;
      default:
        // Any other item is handled by the superclass.
        result = super.handleMenuItem(featureId, item);
    }
    return result;
  }

  @Override
  protected boolean onHomePressed() {
    // Home always steps the layer back and is always consumed.
    controller.goBack();
    return true;
  }

  /**
   * Toggles whether or not the place is starred.
   */
  final void toggleStarred() {
    // Sends action 1400 with the place and flips the local flag at once. A later updateStarIcon
    // overwrites the flag from the controller.
    controller.handleAction(1400, -1, entity);
    starred = !starred;
  }

  private void updateStarIcon() {
    // The controller's state replaces whatever the local flag held.
    starred = controller.isStarred(entity);
    // The header star exists only without an action bar, and only after createContentView has run.
    if (!AppConfig.getInstance().hasActionBar() && tabHost != null) {
      ImageView homeBtn = (ImageView) tabHost.findViewById(R.id.route_star);
      if (homeBtn != null) {
        if (DetailsLayer.canStar(entity)) {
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

  /**
   * Returns the place this screen shows.
   */
  public Place getCurrentLine() {
    return entity;
  }
}
