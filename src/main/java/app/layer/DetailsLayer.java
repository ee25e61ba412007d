package app.layer;

import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.Place;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.common.base.Function;
import com.google.googlenav.Feature;
import com.google.googlenav.ItemSink;
import com.google.googlenav.LogEntry;
import com.google.googlenav.PlaceText;
import com.google.googlenav.ProtoStringResolver;
import com.google.googlenav.ui.OverlayItem;
import com.google.googlenav.ui.view.ViewItem;
import log.UserEventReporter;
import render.RenderHelper;
import app.places.PlaceItem;
import app.places.PlaceStarDetails;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PlaceMessageTypes;
import geo.PointCodec;
import directions.Waypoint;
import geo.GeoPoint;
import geo.ZoomLevel;
import java.util.Hashtable;
import app.adapter.Adapter;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ItemLabel;
import com.google.googlenav.LabelInfo;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.wizard.LocationSelectionOptions;
import com.google.googlenav.ViewSettings;
import com.google.googlenav.PhoneCallListener;
import android.app.Dialog;
import app.listing.feedback.InteractionDatabase;
import android.content.Intent;

import com.google.googlenav.Category;
import com.google.googlenav.Container;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.android.apps.mapt.R;

import geo.LayerContext;
import geo.LayerServices;
import input.TouchEvent;

/**
 * A layer whose selected item can be shown in a details dialog. One details dialog is shared by
 * all such layers.
 */
public abstract class DetailsLayer extends Layer {
  static Dialog detailsDialog;

  protected DetailsLayer(UiHost host, LayerServices services, LayerContext viewport,
      LayerController controller) {
    super(host, services, viewport, controller);
  }

  protected DetailsLayer(UiHost host, LayerServices services, LayerContext viewport,
      LayerController controller, Container container) {
    super(host, services, viewport, controller, container);
  }

  /**
   * Marks the layer dirty so the map draws it again.
   */
  protected void updateView() {
    setDirty(true);
  }

  /**
   * Hooks that subclasses extend; the base does nothing.
   */
  public void onPrepare() {
  }

  protected void onSave() {
  }

  /** The selected item's view was dismissed: the layer steps back. */
  protected void onBeforeRefresh() {
    goBack();
  }

  public void onFrameUpdate() {
  }

  /** Back on the map that the layer's own keys leave: the layer leaves, showing the one under it. */
  protected boolean handleFocusKey(TouchEvent event) {
    if (event.getAction() != 8) {
      return false;
    }
    exit();
    return true;
  }

  /**
   * The key of the category's icon in the image cache, where list icons are kept by address; null
   * for a place without a category or a category without an icon.
   */
  public static FontKey getFontKey(Category category) {
    String url = category == null ? null : category.getIconUrl();
    return url == null ? null : new FontKey(url, TextFormatter.LIST_ICON_STYLE);
  }

  /**
   * Builds the dialogs that show the selected item; set by the layers that show one.
   */
  protected PageFactory viewFactory;

  /**
   * The dialog the layer shows over the map, or null while none is shown.
   */
  protected MapsDialogActivity dialog;

  /**
   * The place the layer shows: its selected item, or null while none is selected.
   */
  public Place getPlace() {
    return (Place) getCurrentItem();
  }

  /**
   * Whether the place's cards show on this layer; layers that load more about the place first hide
   * them until it has come.
   */
  public boolean isVisibleFor(Place place) {
    return true;
  }

  /**
   * Which parts of a place the layer's result list shows: categories, the promoted label (with
   * ratings), badges and photos. A layer clears those it leaves out.
   */
  protected boolean showCategories = true;
  protected boolean showRatings = true;
  protected boolean showBadges = true;
  protected boolean showPhotos = true;

  /** Finds the photos of the layer's places; built on first use. */
  private FallbackFontSelector fontSelector;

  public boolean showCategories() {
    return showCategories;
  }

  public boolean showRatings() {
    return showRatings;
  }

  public boolean showBadges() {
    return showBadges;
  }

  public boolean showPhotos() {
    return showPhotos;
  }

  /**
   * The selector that finds the photos of the layer's places in the shared media cache; a photo
   * not loaded yet shows the placeholder ball, as the other photo lists show it.
   */
  public FallbackFontSelector getFontSelector() {
    if (fontSelector == null) {
      fontSelector = new FallbackFontSelector(getUiHost().getDataManager().getMediaCache(),
          TextFormatter.getInstance().getBitmap(R.drawable.red_ball));
    }
    return fontSelector;
  }

  /** Whether the place is open at the time of the search. */
  /** The marker a place is shown with in a list: its own icon; null when it has none. */
  public static image.BitmapSource getMarker(Place place) {
    return place.hasIcon() ? (image.BitmapSource) place.getIcon() : null;
  }

  public static boolean isOpenNow(Place place) {
    return place.isOpenNow();
  }

  /** Picks the numbers of the markers of the layer's places. */
  private final StyleResolver styleResolver = new StyleResolver();

  public StyleResolver getStyleResolver() {
    return styleResolver;
  }

  /**
   * Whether the layer's place is shown with its details expanded: its page opens as it next shows,
   * once; a page the user closed stays closed when the layer shows again.
   */
  private boolean expanded;

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  @Override
  protected void onShow() {
    super.onShow();
    if (expanded) {
      expanded = false;
      activateSelection();
    }
  }

  /** Whether the layer still waits for its place to come; back does nothing meanwhile. */
  protected boolean isPending() {
    Place place = getPlace();
    return place != null && place.isPending();
  }

  /** Whether the layer's dialog is up on the screen. */
  protected boolean isDialogVisible() {
    return dialog != null && dialog.isShowing();
  }

  /** Whether the layer whose dialog this is is the one the user is on. */
  protected boolean isDialogCurrent() {
    return host.getLayerManager().getActiveLayer() == this;
  }

  /** Whether the place's result came with thumbnails to show. */
  public static boolean hasThumbnails(Place place) {
    return place.getThumbnailCount() > 0;
  }

  /**
   * Whether the place can be starred: stars are kept with their point, so it needs one. A place
   * is starred by its id, a point of the location bubble by its map link.
   */
  public static boolean canStar(Place place) {
    return place.getLocation() != null;
  }

  /** Whether the place is starred, as the user saved it. */
  public boolean isStarred(Place place) {
    return place.isSaved();
  }

  /** Whether the user can take the place as the own location: it has one, and is not it already. */
  public static boolean canSetMyLocation(Place place) {
    return place.getLocation() != null && !place.isMyLocation();
  }

  /** Whether the layer has an item before the place, which a page of the place can step back to. */
  public boolean canShowPrevious(Place place) {
    return indexOfItem(place) > 0;
  }

  /** Whether the layer has an item after the place. */
  public boolean canShowNext(Place place) {
    int index = indexOfItem(place);
    return index >= 0 && index < container.getFeatureCount() - 1;
  }

  /** The index of the place among the layer's items, or -1 when it is none of them. */
  private int indexOfItem(Place place) {
    if (container != null) {
      for (int i = 0; i < container.getFeatureCount(); i++) {
        if (container.getFeature(i) == place) {
          return i;
        }
      }
    }
    return -1;
  }

  /** Draws the layer's items in a style of the layer's own; null for a layer that has none. */
  protected final RenderHelper renderer = createRenderHelper();

  /** Makes the layer's renderer; the base layer draws its items plainly and makes none. */
  protected RenderHelper createRenderHelper() {
    return null;
  }

  /** The icons of the layer and the sizes of its items' markers. */
  protected final TextFormatter iconProvider = TextFormatter.getInstance();

  /** Loads the images of the layer's list. */
  protected final ListHelper listHelper = new ListHelper(host);

  /** Gives the image keys of a place in the layer's list: its tags. */
  protected final Function listCallback = new NameListFunction(this);

  /** The item of the shown card that opens the actions of the selection; null while none shows. */
  protected ViewItem currentCommand;

  /** Whether the layer stays on the map whatever its result holds. */
  protected boolean forceVisible;

  /** Whether the layer's live lines lie behind its own items, so hit tests favour the items. */
  protected boolean linesBehind;

  /**
   * The list (state 8) shows the layer's dialog, which the layer makes on first use; a place
   * picked in it is opened. The details (state 7) show the page of the selected place, which the
   * view factory builds, as does a tap on the card (state 9).
   */
  @Override
  protected void enterState(int state, Object data) {
    super.enterState(state, data);
    if (isListMode()) {
      if (dialog == null) {
        createDialog();
      }
      if (dialog != null) {
        dialog.show();
      }
      if (viewFactory != null && getPlace() != null) {
        activateSelection();
      }
    } else if ((isDetailMode() || isCardPageMode()) && viewFactory != null && getPlace() != null) {
      // A call recorded for the place, from any list's page, lets its question be answered here.
      if (getPlace().getFollowUpManager().getActiveQuestion() != null) {
        PlaceViewHelper.getCachedDetails(
            getPlace(), getDetailsCache(), getPlace().getData()).setReady(true);
      }
      detailsDialog = viewFactory.createPage(0);
      detailsDialog.show();
      // A page that went into the tablet's panel stands under the list's own window: the list
      // steps aside until back on the page (reset) shows it again.
      if (isDialogVisible() && !((MapsDialogActivity) detailsDialog).usesActionBar()) {
        dialog.dismissNow();
      }
    }
  }

  /**
   * The rows and menu items of a place's page act on the selected place: the call row (16) calls
   * it; the directions row and item (1, 2313) and the second row (603) open the directions form
   * to it, or from it when it is the user's location (this layer is on top again once the route
   * is taken off); the star (4) stars it in the user's places by its id, or takes its star off;
   * the send item (703) shares its name, address and link; the rate item (600) opens its rating.
   */
  @Override
  public boolean handleAction(int action, int param, Object data) {
    Place place = container != null && getCurrentItem() instanceof Place ? getPlace() : null;
    if (place == null) {
      return super.handleAction(action, param, data);
    }
    switch (action) {
      case 16:
        // As the follow-up question's call (CallConfirmListener): the call is recorded for the
        // place's question, whose answers then show.
        if (InteractionDatabase.getInstance() != null) {
          InteractionDatabase.getInstance().recordPhoneCallAsync(place.getId(),
              place.getPhoneNumber());
          PlaceViewHelper.getCachedDetails(place, getDetailsCache(), place.getData())
              .setReady(true);
        }
        placeCall(place.getPhoneNumber(), null);
        return true;
      case 1:
      case 603:
      case 2313:
        Waypoint here = Waypoint.fromPlace(place);
        host.startDirections(place.isMyLocation() ? here : null,
            place.isMyLocation() ? null : here, viewport.getRequest());
        return true;
      case 4:
        if (!canStar(place) || place.getId() == null) {
          return false;
        }
        PlaceItem item = new PlaceItem(place.getId(), place.getTitle(), place.getPhoneNumber(),
            null, false);
        item.setLocation(place.getLocation());
        // Its starred entry as SyncedItemStore writes one, with the address lines that it reads.
        ProtoBuf starred = new ProtoBuf(PlaceMessageTypes.STARRED_PLACE);
        starred.setString(144, place.getId());
        starred.setString(2, place.getTitle());
        starred.setProtoBuf(3, PointCodec.writeLocation(place.getLocation()));
        starred.addString(4, place.getAddress());
        PlaceStarDetails entry = PlaceStarDetails.fromProto(starred);
        entry.setType(1);
        entry.setEnabled(true);
        host.getSyncHost().saveItem(item, entry, host.getLayerManager(), "p");
        refreshPlace(place, false);
        return true;
      case 703:
        String link = place.getUrl() != null ? place.getUrl() : PlaceText.getUrl(place);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, place.getName())
            .putExtra(Intent.EXTRA_TEXT, ProtoStringResolver.joinNonEmptyWithSeparator(
                ProtoStringResolver.joinNonEmptyWithSeparator(place.getName(),
                    place.getAddress(), "\n"), link, "\n"));
        host.getFeature().startIntent(Intent.createChooser(send, null));
        return true;
      case 600:
        host.getWizardManager().showLayerPlace(place, host.getLayerManager(), false, null);
        return true;
      default:
        return super.handleAction(action, param, data);
    }
  }

  /**
   * The directions (1, 603) that the layer's shown page asks for go through its DialogListener,
   * which hides the page first.
   */
  @Override
  public boolean handle(int what, int arg1, Object arg2) {
    boolean page = (isDetailMode() || isCardPageMode()) && detailsDialog != null
        && detailsDialog.isShowing() && (what == 1 || what == 603);
    return page ? new DialogListener(this).handle(what, arg1, arg2)
        : super.handle(what, arg1, arg2);
  }

  /**
   * Back or up on the layer's page or list: the page closes as its DialogListener closes it, back
   * to the list under it, or to the map (state 0) where the card opened it; the list closes to
   * the layer's items on the map; else the layer steps back.
   */
  @Override
  public void reset() {
    if (isCardPageMode() && detailsDialog != null && detailsDialog.isShowing()) {
      new DialogListener(this).reset();
      enterState(0, null);
    } else if (isDetailMode() && detailsDialog != null && detailsDialog.isShowing()) {
      // The list that stepped aside for a page in the panel comes back (a layer whose list is
      // the page itself, the bubble's, shows it until now).
      boolean listAside = dialog != null && !dialog.isShowing();
      new DialogListener(this).reset();
      super.enterState(8, null);
      if (listAside) {
        dialog.show();
      }
    } else if (isListMode() && isDialogVisible()) {
      closePanels();
      enterState(0, null);
    } else {
      super.reset();
    }
  }

  /** Opens the selected item: the layer shows its details. */
  protected void activateSelection() {
    enterState(7, null);
  }

  /** The map moved or zoomed: the layer is drawn again. */
  public void onViewportChanged() {
    setDirty(true);
  }

  /** Fills in the fields of an event about the item (or the layer, for none) that the layer knows. */
  public void fillEvent(ItemSink event, Feature entity, int context) {
    event.setTitle(getTitle());
  }

  /** The shapes the layer lays over the map as overlay items; null for none. */
  public OverlayItem[] getOverlayItems() {
    return null;
  }

  /** Whether the user steps through the items on the map: one is selected, outside the list. */
  protected boolean isBrowsing() {
    return container != null && container.getSelectedIndex() != -1 && !isListMode();
  }

  /** Whether the layer is on its way off the map: the layer manager no longer holds it. */
  protected boolean isClosing() {
    return host != null && !host.getLayerManager().getActiveLayers().contains(this)
        && !host.getLayerManager().getInactiveLayers().contains(this);
  }

  /** Whether the layer offers the actions of its selection: an item is selected. */
  public boolean canShowActions() {
    return getCurrentItem() != null;
  }

  /**
   * Logs the selection of the item at the index, the way it was taken (such as "k" for a key) and
   * its label, in the same view event that logAction uses.
   */
  protected void logSelection(int index, String action, String source, String label) {
    UserEventReporter.logEventWithDetail(4, action, UserEventReporter.joinFields(
        new String[] {"i=" + index, "s=" + source, label == null ? null : "l=" + label}));
  }

  /**
   * Fills in the event type of an entry about the place, logged under the place's link as its
   * tag, the label that selections are logged with.
   */
  void fillLogEntry(LogEntry entry, Place place, int type) {
    entry.setEvent(type, PlaceText.getUrl(place));
  }

  /** The label a selection is logged with: the link of the selected place; null for none. */
  protected String getSelectionLabel() {
    Feature item = getCurrentItem();
    return item instanceof Place ? PlaceText.getUrl((Place) item) : null;
  }

  /** Closes the card and the list or details panel of the layer, if one is shown. */
  protected void closePanels() {
    closeBubble();
    if (isDialogVisible()) {
      dialog.dismiss();
    }
    // The shared page is this layer's while the layer shows its details.
    if ((isDetailMode() || isCardPageMode()) && detailsDialog != null) {
      detailsDialog.dismiss();
    }
  }

  /**
   * The center moved back onto the map where the view would show space past the world's top or
   * bottom edge at the zoom; the longitude wraps by itself and is kept.
   */
  protected GeoPoint clampCenter(GeoPoint center, ZoomLevel zoom) {
    int size = zoom.getWorldSize();
    int half = Math.min(services.getHeight() / 2, size / 2);
    int y = center.getY(zoom);
    int clamped = Math.max(half, Math.min(size - half, y));
    return clamped == y ? center : GeoPoint.of(center.getX(zoom), clamped, zoom.getLevel());
  }

  /** The photo and review counts that this layer's place pages have shown, by the place details. */
  private final Hashtable detailsCache = new Hashtable();

  public Hashtable getDetailsCache() {
    return detailsCache;
  }

  /** Whether the place is one of this search layer's results, which its pages list it among. */
  public boolean isSearchResult(Place place) {
    return this instanceof SearchLayer && indexOfItem(place) >= 0;
  }

  /** Whether this layer shows a route (layer type 1, the directions layer). */
  public boolean isRouting() {
    return getLayerType() == 1;
  }

  /** Whether the user can rate the place: businesses (listings) take ratings. */
  public boolean canRate(Place place) {
    return place.isListing();
  }

  /**
   * Makes the adapter that shows the layer's items as list rows; a layer without a list has none.
   */
  protected Adapter createAdapter() {
    return null;
  }

  /** Cleared where a layer drops its shapes; the map takes them from getRecords as it refreshes. */
  protected LayerRecord[] overlayCache;

  /**
   * Has the layer drawn again; false while the layer is hidden, as a hidden layer lays nothing
   * over the map.
   */
  public boolean refreshOverlays() {
    if (!isVisible()) {
      return false;
    }
    setDirty(true);
    return true;
  }

  /** Draws the place's own icon as a label on its location; a place without an icon gets none. */
  protected void paintLabel(ClipState state, Place place) {
    if (place.hasIcon()) {
      services.toScreen(place.getLocation(), point);
      ItemLabel.draw(ItemLabel.bottomCentered(place.getIcon()), state, point.x, point.y);
    }
  }

  /** Fills the label at the corner of the feature's marker: a place is labelled with its title. */
  public void updateLabel(LabelInfo label, Feature feature, int corner) {
    if (feature instanceof Place) {
      label.setText(((Place) feature).getTitle());
    }
  }

  /**
   * Opens the location wizard with the options, starting from the location, which the wizard
   * snaps to a place when it is not null.
   */
  public void startLocationWizard(GeoPoint location, LocationSelectionOptions options) {
    host.getWizardManager().showLocationSelection(options.setLocationInfo(location));
  }

  /**
   * What the cards of the layer's place pages act on: a disabled card row activates this layer.
   */
  public ViewSettings getEnvironment() {
    return new ViewSettings() {
      @Override
      public Layer getLayer() {
        return DetailsLayer.this;
      }
    };
  }

  /** Whether the layer's place pages show the place's title alone, without name and address. */
  protected boolean titleOnly;

  public boolean showsTitleOnly() {
    return titleOnly;
  }

  /** Whether the place came with extended data for its info card. */
  public static boolean hasExtendedData(Place place) {
    return place.getExtendedInfo() != null;
  }

  /**
   * Closes the location wizard that startLocationWizard opened.
   */
  public void closeWizard() {
    host.getWizardManager().getPanels().getFriendRequest().closeWizard();
  }

  /**
   * Places a call to the number; the listener is told when the call ends.
   */
  public void placeCall(String number, PhoneCallListener listener) {
    host.getFeature().dialPhone(number, listener, true);
  }

  /**
   * Has the place shown anew after it changed, when it is the layer's current item; with reload
   * the layer also fetches its content anew.
   */
  public void refreshPlace(Place place, boolean reload) {
    if (container != null && container.getSelectedFeature() == place) {
      if (reload) {
        refresh();
      } else {
        updateView();
      }
    }
  }

  /**
   * Whether a place's card shows its extra lines (hours, open now, saved, category); a layer that
   * keeps its cards short clears it.
   */
  protected boolean showExtras = true;

  /** The format of a place's category line; {0} stands for the category. */
  protected String categoryFormat = "{0}";

  public boolean canShowExtras() {
    return showExtras;
  }

  public String getCategoryFormat() {
    return categoryFormat;
  }

  /** Leaves the layer: it is taken off the map. */
  protected void exit() {
    host.getLayerManager().removeLayer(this);
  }
}
