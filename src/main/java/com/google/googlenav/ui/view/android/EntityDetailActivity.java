/*
 * Builds and refreshes the detail screen for one Place. createContentView inflates the layout,
 * records the view, and fills a ListView from one of three card lists picked by
 * disableSecondAudience: location result, ready HTML details, or the full default list. When the
 * place carries a dialog spec, a ListPopulator fills in the cards after the first few instead of
 * the default ones. The activity keeps refreshRunnable registered on the place's update notifier
 * from construction, setEntity and onShown until onDismissing, and each notification rebuilds the
 * list on the UI thread through refreshAudiences. The options menu shows items from the place's
 * state, logs an impression for each visible one, and maps taps to numeric controller actions.
 */
package com.google.googlenav.ui.view.android;

import android.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import app.cards.AltPhonesCard;
import app.cards.ActionButtonsItem;
import app.cards.CallCardController;
import app.cards.CardItem;
import app.cards.DialogCard;
import app.cards.HtmlSection;
import app.cards.ImageCard;
import app.cards.ListCard;
import app.cards.NearbyItemsRow;
import app.cards.Label;
import app.cards.ProtoLinesItem;
import app.cards.RelatedPlacesCard;
import app.cards.ResultsItem;
import app.cards.StyledTextItem;
import app.cards.TemplateItem;
import app.layer.DetailsLayer;
import app.layer.LabelFormatter;
import app.layer.LayerFlags;
import app.layer.PlaceListEntry;
import app.layer.PlaceResultParser;
import app.layer.PlaceViewHelper;
import app.layer.SearchLayer;
import app.photos.PhotoListener;
import app.places.MyPlacesContext;
import app.places.PlaceItem;
import com.google.android.apps.mapt.R;
import geo.GeoPoint;
import proto.ReviewProto;
import app.model.TimedMessage;
import util.StringUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableSet;
import com.google.googlenav.AppConfig;
import com.google.googlenav.DimensionGroup;
import com.google.googlenav.ExtendedInfo;
import com.google.googlenav.MessageSender;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceViewTracker;
import com.google.googlenav.RatingInfo;
import com.google.googlenav.ScheduleInfo;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.dialog.ListPopulator;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Detail view for one Place. It rebuilds its card list whenever that place's update notifier
 * fires while the view is shown, and drives the options menu from the place's state.
 */
public class EntityDetailActivity extends MapsDialogActivity implements PhotoListener, DialogView {

  /**
   * The place on display. setEntity swaps it and moves the notifier registration with it, and
   * every card builder reads from it.
   */
  Place entity;
  /**
   * Receives every action code from menu and list taps, and supplies the font selector, caches and
   * services the cards are built with.
   */
  protected final DetailsLayer controller;
  protected final FallbackFontSelector uiContext;
  /**
   * When true, and once the header view exists, disableFirstAudience shows the header instead of
   * the list.
   */
  protected boolean showingHeader = false;
  protected View headerView;
  /**
   * Null until createContentView runs; refreshAudiences does nothing while it is null.
   */
  protected ListItemAdapter adapter;
  private ListView listView;
  /**
   * Container that the HTML section is bound into whenever hasDetails holds.
   */
  View bottomView;
  /**
   * Non-null only while the place has a dialog spec. It is created lazily and cleared by
   * removeDialog, which detaches it first.
   */
  private ListPopulator dialogController;
  /**
   * When set, buildDefaultItems appends a heading and a TemplateItem for this row; setEntity
   * clears it for every place passed in.
   */
  private Row pendingCard;

  /**
   * The pause timer starts unset, so recordPauseEnd ignores calls until recordPauseStart has run.
   */
  public EntityDetailActivity(Place entity, DetailsLayer controller) {
    super(controller, 2131689496);
    this.entity = entity;
    this.controller = controller;
    this.uiContext = controller.getFontSelector();
    this.clock = Config.getInstance().getClock();
    this.pauseTime = PAUSE_TIME_NOT_SET;

    // refreshRunnable is already set here: Java runs all field initializers before the constructor
    // body, even ones declared further down. Registering now means updates are heard before the
    // view exists, and refreshAudiences ignores them until the adapter is built.
    this.entity.getUpdateNotifier().addListener(refreshRunnable);
  }

  public void setEntity(Place entity) {
    // Identity comparison. Passing the same object keeps the current registration and dialog
    // controller. Any other object moves the listener from the old place to the new one and drops
    // the controller. Both places must be non-null.
    if (entity != this.entity) {
      this.entity.getUpdateNotifier().removeListener(refreshRunnable);
      entity.getUpdateNotifier().addListener(refreshRunnable);
      // The dialog controller was built from the previous place's dialog spec.
      removeDialog();
    }
    this.entity = entity;
    this.pendingCard = null;
  }

  /**
   * The flag applies at once only if the header already exists. Otherwise createContentView
   * applies it when it finishes.
   */
  public void setShowingHeader(boolean showingHeader) {
    this.showingHeader = showingHeader;
    disableFirstAudience();
  }

  public boolean isShowingHeader() {
    return showingHeader;
  }

  /**
   * Only sets the title when the config keeps a window title; configureWindow removes the title
   * feature in the other case.
   */
  public void updateTitle() {
    if (AppConfig.getInstance().hasWindowTitle()) {
      getWindow().setTitle(entity.getTitle());
    }
  }

  @Override
  public String getTitleText() {
    return entity.getTitle();
  }

  /**
   * Returns null when there is no place. The steps run in order: the header is set up first, the
   * list view next, and disableFirstAudience last, because it needs both views.
   */
  @Override
  public View createContentView() {
    View contentView = null;
    if (entity != null) {
      contentView = getLayoutInflater().inflate(R.layout.entity_detail_content, null);
      bottomView = contentView.findViewById(R.id.bottom_layout);
      initHeader(contentView);

      // Records the view and fills derived fields before any card is built, so the cards see the
      // updated place.
      PlaceViewTracker.getInstance().track(entity);
      PlaceViewHelper.markIfTopRanked(entity);
      PlaceViewHelper.fillDerivedField(entity);
      // The populator is created here only if none exists yet; setupDialog later reuses the same
      // instance, so each place gets a single ListPopulator.
      if (enableFirstAudience()) {
        createDialogController((ViewGroup) contentView);
      } else {
        removeDialog();
      }
      List items = disableSecondAudience();
      listView = (ListView) contentView.findViewById(R.id.dialog_list);
      adapter = new ListItemAdapter(getContext(), controller, items, 36);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new EntityCardClickListener(this));
      listView.setItemsCanFocus(true);
      listView.setVisibility(View.VISIBLE);
      // The HTML section is bound only when the place has HTML, is not a location result, and
      // reports the HTML as ready.
      if (hasDetails()) {
        new HtmlSection(entity).bindHtmlSection(bottomView, getContext());
      }
      // Applies the stored showingHeader flag now that headerView and listView are both assigned.
      disableFirstAudience();
    }
    return contentView;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setTitle(entity.getTitle());
  }

  @Override
  protected void configureWindow() {
    if (!AppConfig.getInstance().hasWindowTitle()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  /**
   * Always requests the tablet dialog presentation.
   */
  @Override
  protected boolean shouldUseTabletDialog() {
    return true;
  }

  /**
   * Registers the listener again after onDismissing removed it, and refreshes the dialog
   * controller if this place has one.
   */
  @Override
  public void onShown() {
    entity.getUpdateNotifier().addListener(refreshRunnable);
    if (dialogController != null) {
      dialogController.refresh();
    }
  }

  /** The place's notifier lets go of the closed view; onShown registers it again. */
  @Override
  protected void onDismissing() {
    entity.getUpdateNotifier().removeListener(refreshRunnable);
  }

  /**
   * Each update call below sets the title and visibility of one menu item. Returning true keeps
   * the menu displayable. The show-map item is visible only when the place's dialog spec allows
   * it.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    mapsActivity.getMenuInflater().inflate(R.menu.entity_detail_menu, menu);

    MenuItem showMapItem = menu.findItem(R.id.menu_item_show_map);

    showMapItem.setTitle(StringResources.getString(55));
    showMapItem.setVisible(canShowOptionsItem());

    onMenuChanged(menu);
    updateItemTwo(menu);
    updateRouteItem(menu);
    updateShareItem(menu);
    hideMenuItem(menu);
    updateMoreItem(menu);
    return true;
  }

  /**
   * The rate item is hidden whenever the place has a dialog spec. Otherwise controller.canRate
   * decides, and impression 7 is logged only when the item is visible.
   */
  protected void onMenuChanged(Menu menu) {
    MenuItem item = menu.findItem(R.id.menu_item_rate);
    if (enableFirstAudience()) {
      item.setVisible(false);
    } else {
      item.setTitle(StringResources.getString(1456));
      boolean visible = controller.canRate(entity);
      item.setVisible(visible);
      if (visible) {
        entity.logImpression(7);
      }
    }
  }

  /**
   * Hidden for location results. Any other place shows it and logs impression 21.
   */
  protected void updateItemTwo(Menu menu) {
    MenuItem removeOrCall = menu.findItem(R.id.menu_item_remove_or_message);
    removeOrCall.setTitle(StringResources.getString(1350));
    boolean visible = !entity.isLocationResult();
    removeOrCall.setVisible(visible);
    if (visible) {
      entity.logImpression(21);
    }
  }

  /**
   * Needs a route key and a routable place. With exactly one child, that child must also be
   * non-null with a non-empty id. For example, a routable place whose only child has an empty id
   * hides the item. The title depends on whether the controller is already routing.
   */
  protected void updateRouteItem(Menu menu) {
    boolean visible = (entity.getRouteKey() != null) && entity.isRoutable();
    if (entity.getChildCount() == 1) {
      Place place = entity.getChildren()[0];
      if (place == null || StringUtil.isEmpty(place.getId())) {
        visible = false;
      }
    }
    String title = controller.isRouting()
        ? StringResources.getString(630)
        : StringResources.getString(632);
    MenuItem item = menu.findItem(R.id.menu_item_route);
    item.setTitle(title);
    item.setVisible(visible);
    if (visible) {
      entity.logImpression(18);
    }
  }

  /**
   * Visible only when PlaceViewHelper reports an address for the place.
   */
  protected void updateShareItem(Menu menu) {
    MenuItem send = menu.findItem(R.id.menu_item_send);
    send.setTitle(StringResources.getString(35));
    boolean visible = PlaceViewHelper.hasAddress(entity);
    send.setVisible(visible);
    if (visible) {
      entity.logImpression(22);
    }
  }

  /**
   * The advertise item is always hidden, though its title is still set.
   */
  protected void hideMenuItem(Menu menu) {
    MenuItem advertise = menu.findItem(R.id.menu_item_advertise);
    advertise.setTitle(StringResources.getString(874));
    advertise.setVisible(false);
  }

  /**
   * Visible when the place is editable and either it is a listing with editing enabled, or it is a
   * custom place whose location the services can cover. For example, an editable custom place
   * outside coverage stays hidden.
   */
  protected void updateMoreItem(Menu menu) {
    MenuItem more = menu.findItem(R.id.menu_item_more);
    more.setTitle(StringResources.getString(1107));
    boolean visible = entity.isEditable()
        && ((entity.isListing() && AppConfig.getInstance().isEditingEnabled())
            || (entity.isCustomPlace()
                && controller.getServices().canCover(entity.getLocation(), false)));
    more.setVisible(visible);
    if (visible) {
      entity.logImpression(23);
    }
  }

  /**
   * Ids not listed return false. Show-map returns the controller's own result, and every other
   * listed id reports handled no matter what the action returns.
   */
  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case R.id.menu_item_directions:
        controller.handleAction(2313, -1, null);
        handled = true;
        break;
      case R.id.menu_item_show_map:
        handled = controller.handleAction(201, -1, null);
        break;
      case R.id.menu_item_rate:
        controller.handleAction(600, -1, null);
        handled = true;
        break;
      case R.id.menu_item_route:
        // A place with exactly one child sends 1201; any other child count sends 1200.
        int event = (entity.getChildCount() == 1)
            ? 1201
            : 1200;
        controller.handleAction(event, -1, null);
        handled = true;
        break;
      case R.id.menu_item_remove_or_message:
        controller.handleAction(4, -1, null);
        handled = true;
        break;
      case R.id.menu_item_send:
        controller.handleAction(703, -1, null);
        handled = true;
        break;
      case R.id.menu_item_advertise:
        controller.handleAction(20, -1, null);
        handled = true;
        break;
      case R.id.menu_item_more:
        // A place that is neither a listing nor a custom place sends no action but is still
        // reported as handled.
        if (entity.isListing()) {
          controller.handleAction(704, -1, null);
        } else if (entity.isCustomPlace()) {
          controller.handleAction(1500, -1, null);
        }
        handled = true;
        break;
    }
    return handled;
  }

  /**
   * False for a null place; otherwise true exactly when the place has a dialog spec.
   */
  private boolean enableFirstAudience() {
    return (entity != null) && entity.hasDialogSpec();
  }

  /**
   * Keeps the first populator it built. A later call with another group reuses that instance until
   * removeDialog clears it.
   */
  private void createDialogController(ViewGroup group) {
    if (dialogController == null) {
      dialogController = new ListPopulator(entity.getDialogSpec(), controller, this, group);
    }
  }

  private void enableSecondAudience() {
    if (dialogController != null) {
      dialogController.attach();
    }
  }

  /**
   * Detaches the populator before dropping it; repeated calls do nothing.
   */
  private void removeDialog() {
    if (dialogController != null) {
      dialogController.detach();
      dialogController = null;
    }
  }

  protected boolean canShowOptionsItem() {
    return entity != null && entity.hasDialogSpec() && entity.getDialogSpec().allowsShowMap();
  }

  /**
   * The header label is always set. The title is either filled with the place title or removed
   * from the layout, depending on the config.
   */
  protected void initHeader(View contentView) {

    headerView = contentView.findViewById(R.id.header_section);
    ((TextView) headerView.findViewById(R.id.header_text)).setText(
        StringResources.getString(442));

    if (!AppConfig.getInstance().hidesHeaderTitle()) {
      ((TextView) headerView.findViewById(R.id.title_text)).setText(entity.getTitle());
    } else {
      headerView.findViewById(R.id.title_text).setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing before initHeader runs. It needs listView as soon as headerView is set, which
   * createContentView guarantees by calling it only after both are assigned.
   */
  protected void disableFirstAudience() {
    if (headerView != null) {
      if (showingHeader) {
        headerView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
      } else {
        listView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Location results get the entity list. Other places with ready HTML get only the info and
   * rating cards, with the HTML shown below. Everything else gets the full default list.
   */
  protected List disableSecondAudience() {
    return entity.isLocationResult() ? buildEntityItems()
        : (hasDetails() ? buildMinimalItems() : buildDefaultItems());
  }

  /**
   * The info, rating and message cards always come first. When the place has a dialog spec, the
   * populator adds the remaining rows and all later default cards are skipped. The order of the
   * adds is the display order.
   */
  protected List buildDefaultItems() {
    Object details = entity.getData();
    LayerFlags flags = PlaceViewHelper.getCachedDetails(
        entity, controller.getDetailsCache(), details);

    List items = Lists.newArrayList();
    items.add(createInfoItem());
    boolean showContent = showContent();
    addRatingItem(items, showContent);
    addMessageItem(flags, items, showContent);

    if (!setupDialog(items)) {
      addDescriptionItem(items);
      addPlaceItem(items);
      addReviewItems(items);
      addPhotoItems(items, flags);
      addSuggestedItem(items, flags, showContent);
      addFeedbackItem(items, flags, showContent);
      addReviewsItem(items, flags, showContent);

      if (pendingCard != null) {
        items.add(new StyledTextItem(
            28, R.layout.styled_text_item,
            StringResources.getString(591).toUpperCase()));
        items.add(new TemplateItem(pendingCard, 17));
      }
      if (hasPhotos()) {
        items.add(new Label(entity, 11, showContent));
      }
      if (hasLinks()) {
        items.add(createLinkItem(flags));
      }
      addFooterItems(items);
      items.add(new ImageCard(6, uiContext, entity,
          controller.canRate(entity), showContent));
      items.add(new NearbyItemsRow(entity, 13));
      items.add(new ProtoLinesItem(10, entity, showContent));

      // Create placelist header (only for search layers)
      if (controller.isSearchResult(entity)) {
        SearchLayer searchLayer = (SearchLayer) controller;
        // The visible index both fetches the feature and numbers the row.
        int index = searchLayer.getVisibleIndex(entity);
        PlaceListItem item = PlaceListItem.fromPlace(
            (Place) searchLayer.getResult().getFeature(index),
            StringResources.getString(1421),
            index, searchLayer, 19, showContent);
        // fromPlace can return null, and then no header row is added.
        if (item != null) {
          items.add(item);
        }
      }
    }
    return items;
  }

  /**
   * Adds the related-places card only when the related set exists and holds at least one place.
   */
  public void addFooterItems(List items) {
    if (entity.getRelatedPlaces() != null && entity.getRelatedPlaces().getPlaces().size() > 0) {
      items.add(new RelatedPlacesCard(entity, 25,
          controller.getEnvironment(), showContent()));
    }
  }

  /**
   * For location results: a heading, the info card, the rating card, contact rows, then the
   * address row.
   */
  protected List buildEntityItems() {
    List items = Lists.newArrayList();
    items.add(createHeaderItem());
    items.add(createInfoItem());
    addRatingItem(items, showContent());
    PlaceViewHelper.addContactInfo(entity, controller, items);
    addAddressItem(items);
    return items;
  }

  /**
   * The current location picks string 1423; any other place picks 1421.
   */
  protected CardItem createHeaderItem() {
    int textId = entity.isCurrentLocation()
        ? 1423
        : 1421;

    CardItem item = new StyledTextItem(27, R.layout.header_title_layout,
        StringResources.getString(textId));
    return item;
  }

  /**
   * Skipped when the address is empty. The row is dropped if toViewItem returns null.
   */
  protected void addAddressItem(List items) {
    if (!StringUtil.isEmpty(entity.getAddress())) {
      String label = LabelFormatter.formatLabel(entity);
      PlaceListEntry address = new PlaceListEntry(label, null, 708, true);
      TextAndIconItem item = PlaceViewHelper.toViewItem(address, 1);
      if (item != null) {
        items.add(item);
      }
    }
  }

  protected List buildMinimalItems() {
    List items = Lists.newArrayList();
    items.add(createInfoItem());
    addRatingItem(items, showContent());
    return items;
  }

  boolean hasDetails() {
    return entity.hasHtml() && !entity.isLocationResult() && entity.isHtmlReady();
  }

  /**
   * Returns the primary title and copies up to three subtitles into titles. Slots not filled stay
   * null. Example: compact titles with title equal to name gives primary = first line and titles =
   * [second line, null, null]. Non-compact with a differing name gives primary = title and titles
   * = [name, first line, second line]. When only titles are shown, all three slots stay null.
   * Vector.toArray fills the given array only if it holds every element, which the length-3 array
   * always does here. A point not yet looked up (the location bubble's) has no title and no name.
   */
  private String fillTitles(String[] titles) {
    String title = entity.getTitle();
    String primary = title;
    Vector localTitles = new Vector(3);

    if (!controller.showsTitleOnly()) {
      primary = entity.getName();
      if (AppConfig.getInstance().usesCompactTitles()) {
        if (StringUtil.equal(title, primary)) {
          primary = entity.getAddressLine1();
          localTitles.add(entity.getAddressLine2());
        } else {
          localTitles.add(entity.getAddressLine1());
          localTitles.add(entity.getAddressLine2());
        }
      } else {
        if (StringUtil.equal(title, primary)) {
          primary = title;
          localTitles.add(entity.getAddressLine1());
          localTitles.add(entity.getAddressLine2());
        } else {
          localTitles.add(entity.getName());
          localTitles.add(entity.getAddressLine1());
          localTitles.add(entity.getAddressLine2());
          primary = title;
        }
      }
    }

    // With a null array only the primary title is computed.
    if (titles != null) {
      localTitles.toArray(titles);
    }

    return primary;
  }

  /**
   * Collects the place's fields into one InfoItemBuilder. The subtitles come from fillTitles, and
   * the HTML, pin, extended info and rating parts are attached only when the place provides them.
   */
  private CardItem createInfoItem() {
    String[] titles = new String[3];
    String primary = fillTitles(titles);
    String data = entity.getDetails();
    boolean isLoadingAddress = entity.isPending();

    boolean hasModularYelpData = DetailsLayer.hasExtendedData(entity);
    if (hasModularYelpData) {
      entity.logImpression(30);
    }

    String sponsorText = null;
    if (entity.isSponsored()) {
      sponsorText = StringResources.getString(1546);
    }

    boolean isPermanentlyClosed = entity.isClosed();
    // Only places that are not closed are expanded, and only they log an impression for action
    // text. Closed places keep their collapsed state.
    if (!isPermanentlyClosed) {
      entity.setCollapsed(false);
      if (!StringUtil.isEmpty(entity.getActionText())) {
        entity.logImpression(31);
      }
    }

    GeoPoint location = entity.getLocation();
    boolean isPushPin = false;
    String id = entity.getId();
    // Pinned only when the place has an id and My Places holds a starred entry for it.
    if (id != null) {
      PlaceItem placeItem = MyPlacesContext.getInstance().findPlace(id);
      isPushPin = placeItem != null && placeItem.isStarred();
    }

    String mixedContent = null;
    String imageUrl = null;
    // Without HTML, both the content and the image URL stay null.
    if (entity.hasHtml()) {
      mixedContent = entity.getHtmlContent();
      imageUrl = entity.getImageUrl();
    }

    InfoItemBuilder builder = new InfoItemBuilder().title(primary, StyleType.PRIMARY_TITLE)
        .subtitles(titles).details(data, isLoadingAddress)
        .note(entity.hasNote() ? entity.getNote() : null).content(mixedContent)
        .imageUrl(imageUrl).sponsorText(sponsorText).location(location)
        .extendedData(hasModularYelpData).place(entity).pinned(isPushPin)
        .closed(isPermanentlyClosed).layer(controller).uiContext(controller.getFontSelector())
        .layout(R.layout.info_label_data_layout).clickable(false).offset(0);

    ExtendedInfo yelpData = entity.getExtendedInfo();
    if (yelpData != null) {
      builder.extendedInfo(yelpData);
    }

    // Display mode 2 selects full card mode. The header view and card mode are always set, but the
    // rating is attached only when the place has reviews or is not in full card mode. For example,
    // mode 2 with no reviews leaves the info card without a rating.
    RatingInfo rating = entity.getRatingInfo();
    if (rating != null) {
      boolean fullCardMode = rating.getDisplayMode() == 2;
      ValueItem header = PlaceViewHelper.createHeaderView(entity, fullCardMode, true);
      PlaceViewHelper.setCardMode(entity, fullCardMode);
      if (entity.hasReviews() || !fullCardMode) {
        builder.rating(rating).ratingAction(header);
      }
    }

    return builder.build();
  }

  /**
   * With a dialog spec the card is an AltPhonesCard, otherwise a plain DialogCard. Either one is
   * added only if it has at least one action.
   */
  protected void addRatingItem(List items, boolean showContent) {
    DialogCard ratingItem;
    if (enableFirstAudience()) {
      ratingItem = new AltPhonesCard(entity, controller, 2, showContent);
    } else {
      ratingItem = new DialogCard(entity, controller, 2, showContent);
    }
    if (ratingItem.hasAnyAction()) {
      items.add(ratingItem);
    }
  }

  /**
   * Joins the categories into one row. An empty result adds nothing and logs no impression.
   */
  protected void addDescriptionItem(List items) {
    String categories = PlaceViewHelper.joinCategories(entity, false);
    if (!StringUtil.isEmpty(categories)) {
      StyledTextItem item = new StyledTextItem(29, getItemLayout(), categories);
      items.add(item);
      entity.logImpression(38);
    }
  }

  /**
   * Layout for the categories row; subclasses may override it.
   */
  protected int getItemLayout() {
    return 2130968877;
  }

  /**
   * Action buttons appear only when the place has dimensions.
   */
  protected void addPlaceItem(List items) {
    DimensionGroup dimensions = entity.getDimensions();
    if (dimensions != null) {
      CardItem item = new ActionButtonsItem(26, dimensions,
          entity.getActionLabel(), entity.getActionText(),
          entity.getActionTarget(), entity.getActionExtra());
      items.add(item);
    }
  }

  /**
   * Adds up to three kinds of rows in this order: the review snippet (only when it is non-empty
   * and formattable), opening hours for places that are not closed and have a schedule, then one
   * row per booking entry that converts to a view item.
   */
  private void addReviewItems(List items) {
    String review = PlaceViewHelper.getReviewSnippet(entity);
    if (!StringUtil.isEmpty(review) && TextFormatter.getInstance().canFormat(review)) {
      CharSequence formattedReview =
          PlaceViewHelper.formatStyledText(review, StyleType.SNIPPET_TEXT);
      ValueItem valueItem = new ValueItem(25, -1, review);
      items.add(new TextAndIconItem(1, labelText, formattedReview, null, null, valueItem,
          StyleType.ITEM_LABEL, StyleType.ITEM_VALUE));
      entity.logImpression(28);
    }

    if (!entity.isClosed()) {
      ScheduleInfo schedule = entity.getSchedule();
      if (schedule != null) {
        Vector listEntries = PlaceViewHelper.getListingItems(entity, true, false);
        CharSequence text = PlaceViewHelper.buildHoursText(schedule);
        addLinkItem(items, text, listEntries);
      }
    }

    Vector bookingItems = new Vector();
    PlaceViewHelper.addBookingEntry(entity, bookingItems, false);
    for (int i = 0; i < bookingItems.size(); i++) {
      PlaceListEntry entry = (PlaceListEntry) bookingItems.elementAt(i);
      TextAndIconItem item = PlaceViewHelper.toViewItem(entry, 1);
      if (item != null) {
        items.add(item);
      }
    }
  }

  /**
   * Adds nothing, and logs nothing, when the entry list is empty. Otherwise it adds a kind 1 row
   * carrying a ValueItem, which EntityCardClickListener forwards to the controller on tap. A null
   * text selects label 1559; otherwise label 491 is used.
   */
  public void addLinkItem(List items, CharSequence text, Vector entries) {
    boolean isClickable = false;
    if (entries.size() > 0) {
      isClickable = true;
      entity.logImpression(32);
    }
    String iconLabel = (text == null)
        ? StringResources.getString(1559)
        : StringResources.getString(491);
    int action = 15;
    if (isClickable) {
      ValueItem valueItem = new ValueItem(action, 20, null);
      items.add(new TextAndIconItem(1, iconLabel, text, null, null, valueItem,
          StyleType.ITEM_LABEL, StyleType.ITEM_VALUE));
    }
  }

  /**
   * Without a dialog spec it removes any populator and returns false, so the caller builds the
   * default cards. With a spec it reuses or creates the populator, attaches it, lets it add rows,
   * and returns true.
   */
  private boolean setupDialog(List items) {
    boolean hasDialog = entity.hasDialogSpec();
    if (!hasDialog) {
      removeDialog();
      return false;
    } else {
      createDialogController((ViewGroup) contentView);
      enableSecondAudience();
      dialogController.populate(items);
      return true;
    }
  }

  /**
   * Copies the thumbnails in order into a ListCard, using the paused flag from the cached details.
   * The heading and the card are added only if the card ends up with items.
   */
  protected void addPhotoItems(List items, LayerFlags flags) {
    if (DetailsLayer.hasThumbnails(entity)) {
      entity.logImpression(14);
      int thumbCount = entity.getThumbnailCount();
      List images = Lists.newArrayListWithExpectedSize(thumbCount);
      for (int i = 0; i < thumbCount; i++) {
        images.add(entity.getThumbnail(i));
      }
      boolean paused = flags.isPaused();
      ListCard listCard = new ListCard(15, showContent(), images,
          uiContext, paused);
      if (listCard.hasItems()) {
        items.add(new StyledTextItem(16, getPhotoLayout(),
            StringResources.getString(829).toUpperCase()));
        items.add(listCard);
      }
    }
  }

  protected int getPhotoLayout() {
    return R.layout.styled_text_item;
  }

  /**
   * Wraps the single feedback entry as field 1 of a review message and puts its heading into field
   * 1 of sub-message 3. It is built as a template item with base id 20.
   */
  protected void addFeedbackItem(List items, LayerFlags flags, boolean showContent) {

    if (entity.getFeedback().isPresent()) {
      ProtoBuf protoBuf = new ProtoBuf(ReviewProto.MESSAGE_TYPE);
      protoBuf.addProtoBuf(1, entity.getFeedback().get());

      ProtoBufUtil.getOrCreate(protoBuf, 3)
          .setString(1, StringResources.getString(1587));
      items.add(createProtoItem(flags, protoBuf, null, 20, true,
          showContent));
    }
  }

  /**
   * Only the first suggestion is shown, in the same review-message shape, with base id 22.
   */
  protected void addSuggestedItem(List items, LayerFlags flags, boolean showContent) {

    List<ProtoBuf> userReviews = entity.getSuggestions();
    if (userReviews.size() != 0) {
      ProtoBuf protoBuf = new ProtoBuf(ReviewProto.MESSAGE_TYPE);
      protoBuf.addProtoBuf(1, userReviews.get(0));

      ProtoBufUtil.getOrCreate(protoBuf, 3)
          .setString(1, StringResources.getString(288));
      items.add(createProtoItem(flags, protoBuf, null, 22, false,
          showContent));
    }
  }

  /**
   * Every user review goes into field 1, in list order; an empty list adds nothing.
   */
  protected void addReviewsItem(List items, LayerFlags flags, boolean showContent) {
    ProtoBuf protoBuf = new ProtoBuf(ReviewProto.MESSAGE_TYPE);
    List<ProtoBuf> userReviews = entity.getUserReviews();
    if (userReviews.size() != 0) {
      for (ProtoBuf userReview : userReviews) {
        protoBuf.addProtoBuf(1, userReview);
      }

      ProtoBufUtil.getOrCreate(protoBuf, 3)
          .setString(1, StringResources.getString(30));
      items.add(createProtoItem(flags, protoBuf, null, 21, false,
          showContent));
    }
  }

  protected boolean hasPhotos() {
    return entity.hasPhotoLink();
  }

  /**
   * True when the primary and secondary counts add up to more than zero.
   */
  protected boolean hasLinks() {
    return PlaceResultParser.countPrimaryItems(entity)
        + PlaceResultParser.countSecondaryItems(entity) > 0;
  }

  protected CardItem createLinkItem(LayerFlags flags) {
    return createProtoItem(flags, PlaceResultParser.getPrimaryProto(entity),
        PlaceResultParser.getSecondaryProto(entity),
        3, false, showContent());
  }

  /**
   * addResultGroups fills the groups and labels from the primary proto only. The item is returned
   * at once. When labels were found, a lookup is requested and ListLoadListener refreshes this
   * item once the lookup reports back. Impression 34 is logged on every call.
   */
  protected CardItem createProtoItem(LayerFlags flags, ProtoBuf primaryProto,
      ProtoBuf secondaryProto, int baseId, boolean useTemplate, boolean showContent) {
    List labels = Lists.newArrayList();
    ArrayList groups = Lists.newArrayList();
    PlaceResultParser.addResultGroups(primaryProto, groups, labels);
    entity.logImpression(34);

    ResultsItem item = new ResultsItem(primaryProto, secondaryProto, labels, groups,
        uiContext, flags, baseId, useTemplate, showContent);
    if (!labels.isEmpty()) {
      uiContext.getLookup().request(
          ImmutableSet.copyOf(labels), new ListLoadListener(this, item));
    }
    return item;
  }

  protected void addMessageItem(LayerFlags flags, List items, boolean showContent) {
    if (entity.getUpdateNotifier().canSendMessage()) {
      items.add(
          new CallCardController(
              entity, flags, controller,
              14, new MessageSender(), showContent));
    }
  }

  /**
   * This callback calls refreshAudiences directly, while notifier updates go through the UI-thread
   * handler.
   */
  @Override
  public void onChanged() {
    // Only refresh when the changed place is the one being displayed.
    if (entity == controller.getPlace()) {
      refreshAudiences();
    }
  }

  /**
   * A single instance, so each removeListener call gets the same object that addListener received.
   * It posts through BackgroundRefresher and UiThreadRefresher back to refreshAudiences.
   */
  private final Runnable refreshRunnable = new BackgroundRefresher(this);

  /**
   * Skipped until the adapter exists or while the controller is inactive. It then picks the card
   * list the same way createContentView does, replaces the adapter's items, and rebinds the HTML
   * section when details are ready.
   */
  public void refreshAudiences() {
    if (adapter != null && controller.isActive()) {
      entity.getDetails();
      List first = disableSecondAudience();
      adapter.setItems(first);
      if (hasDetails()) {
        HtmlSection section = new HtmlSection(entity);
        section.bindHtmlSection(bottomView, getContext());
      }
    }
  }

  /**
   * False here; the value is passed to every card that takes a showContent flag.
   */
  protected boolean showContent() {
    return false;
  }

  private Clock clock;

  /**
   * Resolved once, when the class is loaded.
   */
  private static final CharSequence labelText =
      StringResources.getString(1562);

  /**
   * Sentinel meaning no pause start has been recorded.
   */
  private static final long PAUSE_TIME_NOT_SET = Long.MIN_VALUE;

  private long pauseTime;

  /**
   * Only location results are timed.
   */
  public void recordPauseStart() {
    if (entity.isLocationResult()) {
      pauseTime = clock.currentTimeMillis();
    }
  }

  /**
   * Registers the elapsed milliseconds only if a start was recorded, then resets the timer, so a
   * second end with no new start does nothing. For example, a start at 1000 and an end at 4500
   * register 3500.
   */
  public void recordPauseEnd() {
    if (entity.isLocationResult()) {
      boolean timeSet = pauseTime != PAUSE_TIME_NOT_SET;
      if (timeSet) {
        TimedMessage.registerWithExpiry(entity.getId(),
            12, clock.currentTimeMillis() - pauseTime);
        pauseTime = PAUSE_TIME_NOT_SET;
      }
    }
  }
}
