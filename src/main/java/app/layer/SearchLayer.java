/*
 * Shows a search result on the map and in a list or detail panel. It keeps a SearchSession
 * container that pairs the SearchResult with a DataBlock of live features. Requests the layer
 * sends come back through onResult, which is posted to the UI task queue. There, a fresh search
 * goes through reloadData, and a copy (a further page) is appended by applyEntitySelection. When
 * the layer spec is live, the shared LayerOptions listener is registered with the services in
 * activate and reloadData, and released in reloadData and onDetach once it has no listeners left.
 * Short-lived cards (activeDialog, timed from dialogStartTime) and a banner (headerDialog, until
 * headerExpireTime) are shown over the map and cleared in redraw and onViewportChanged.
 * handleAction maps menu and list commands to filter, wizard and navigation steps.
 */
package app.layer;

import com.google.android.apps.common.offerslib.OfferSurface;
import com.google.android.maps.dalrorio.vector.RouteItem;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorTileLayer;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.ItemSink;
import com.google.googlenav.GeocodeListener;
import com.google.googlenav.GeocodeRequest;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceText;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.RequestCallback;
import com.google.googlenav.DataBlock;
import com.google.googlenav.SearchResult;
import com.google.googlenav.SearchSession;
import com.google.googlenav.OtherFeature;
import com.google.googlenav.WizardOption;
import com.google.googlenav.WizardRequest;
import com.google.googlenav.StringResources;
import com.google.googlenav.TransitLine;
import com.google.googlenav.actionbar.ActionBarController;
import app.layers.LayerMenuController;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.PersistentStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.layer.PlacemarkHelper;
import com.google.googlenav.layer.LayerInfo;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.offers.OfferDetailsManager;
import com.google.googlenav.offers.OfferLogger;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.OverlayItem;
import com.google.googlenav.ui.PlaceListFactory;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.ImageTextCardView;
import com.google.googlenav.ui.android.NoticeCard;
import com.google.googlenav.ui.android.PlaceInfoCard;
import com.google.googlenav.ui.android.ServiceListCard;
import com.google.googlenav.ui.view.ItemHandler;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.ViewOverlay;
import com.google.googlenav.ui.view.dialog.AlternateListDialog;
import com.google.googlenav.ui.view.dialog.OfferListDialog;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.WizardLauncher;
import com.google.wireless.googlenav.proto.j2me.Buffer4;
import com.google.wireless.googlenav.proto.j2me.RequestProto;

import device.DisplayConfig;
import geo.TileDataListener;
import geo.GeoPoint;
import geo.LayerOptions;
import geo.LayerServices;
import geo.PointCodec;
import geo.RouteRequest;
import geo.LayerContext;
import geo.ZoomLevel;
import graphics.Glyph;
import input.TouchEvent;
import location2.LocationFix;
import log.TimingStats;
import log.UserEventReporter;
import app.model.ResultsMessage;
import settings.AppSettings;
import refresh.PendingRefresh;
import render.MapRenderer;
import render.RenderHelper;
import app.photos.PhotoListener;
import app.placepage.SearchSuggestion;
import util.StringUtil;
import app.core.IntFlagSet;
import map.overlay.VectorMapLayer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Search Layer shows a set of search results.
 */
public class SearchLayer extends DetailsLayer implements
    TileDataListener, GeocodeListener, RouteItem,
    RequestCallback {

  /**
   * The index of this layer.
   */
  protected int layerIndex;

  /**
   * Whether or not there is a pending back action.
   */
  private boolean backPending;

  /**
   * Start time of the current active dialog. A non-zero value indicates
   * that there is an active dialog.
   */
  private long dialogStartTime;

  /**
   * The card created by showEntityDialog, showAnnotationDialog or showSimpleDialog; any previous
   * card is hidden before a new one is stored, and dismissDialog clears it together with
   * dialogStartTime.
   */
  private ViewOverlay activeDialog;

  /**
   * The currently shown banner.
   */
  private ViewOverlay headerDialog;

  /**
   * Time to hide the current banner.
   */
  private long headerExpireTime;

  /**
   * Replaced from the result's layer details in reloadData and readState, so it follows the latest
   * result rather than the spec passed to the constructor.
   */
  private LayerSpec layer;

  /**
   * Listener set shared with the layer services; it is unregistered from the services only after
   * this layer removes itself and no other listener remains.
   */
  private LayerOptions refreshListener;

  /**
   * One-shot flag set when a result is shown with its card, so the viewport change caused by
   * centering on it is ignored once in onViewportChanged.
   */
  boolean skipNextRefresh;

  /**
   * The viewport to apply at the next refresh.
   */
  private RouteRequest pendingSnapshot;

  /**
   * Tracks transit places flagged by flagEntities; hasDepartures asks it, and activateSelection
   * removes a place from it once opened.
   */
  private PlacemarkHelper overlayHelper;

  /**
   * Name from the reverse geocode started in updateSelectionState; null when no header is shown or
   * the geocode found nothing.
   */
  private String selectedTitle;

  /**
   * Guards reloadEntity so only one further-page request runs at a time; cleared by
   * applyEntitySelection, onError, reloadData, goBack and the list mode commands. Being volatile,
   * a write is seen by other threads.
   */
  protected volatile boolean busy = false;

  /**
   * Set by onInit and consumed by processPending, which syncs the filter once no filter update is
   * pending.
   */
  private boolean resumePending = false;

  /** Index of visible page in paged list. */
  private int pageIndex;

  /** Count of features of the container, as restored along with it. */
  private int count;

  /**
   * The localities request from requestLocalities; command 724 opens one of the places it holds.
   */
  ResultsMessage pendingRequest;

  /**
   * Created on first use by getInfoView and then reused.
   */
  private ItemHandler infoView;

  /**
   * Set only by the constructor that takes a session; with the other constructor it stays null and
   * reportStats does nothing.
   */
  private TimingStats statsCollector;

  /**
   * Makes reportStats run at most once per layer.
   */
  private boolean statsSent = false;

  /**
   * Stays null unless attachVectorOverlay found a vector map with a data source; onDetach removes
   * it only when set.
   */
  private VectorMapRefresher overlay;

  /**
   * How long, in milliseconds, a card may stay up before dismissExpiredDialog takes it down.
   */
  private static final long DIALOG_TIMEOUT_MS = 5000;

  /**
   * Without a session, statsCollector is not set, so no timing is reported for this layer.
   */
  protected SearchLayer(UiHost host,
                        LayerServices services,
                        LayerContext accessor,
                        LayerController controller,
                        LayerSpec layerSpec,
                        LayerOptions options,
                        int layerIndex) {
    super(host, services, accessor, controller);
    initLayer(layerSpec, options, layerIndex);
  }

  /**
   * The session passed here becomes the container through the super constructor; timing stats come
   * from the host.
   */
  protected SearchLayer(UiHost host,
                        LayerServices services,
                        LayerContext accessor,
                        LayerController controller,
                        SearchSession session,
                        LayerSpec layerSpec,
                        LayerOptions options,
                        int layerIndex) {
    super(host, services, accessor, controller, session);
    initLayer(layerSpec, options, layerIndex);
    statsCollector = host.stats;
  }

  /**
   * Shared setup for both constructors; it needs renderer to be a MapRenderer, which
   * createRenderHelper below returns.
   */
  private void initLayer(LayerSpec layerSpec, LayerOptions options,
      int layerIndex) {
    layer = layerSpec;
    refreshListener = options;
    this.layerIndex = layerIndex;
    overlayHelper = new PlacemarkHelper(this, layerSpec);
    viewFactory = new PageFactory(this);

    // Registered only when a host exists, matching the removal in onDetach under the same
    // condition.
    if (host != null) {
      AppSettings.getInstance().addListener(this);
    }
    ((MapRenderer) renderer).setLayerIndex(layerIndex);
    // The layer starts inactive; activate later marks its index active and registers the live
    // listener.
    setActive(false);

    attachVectorOverlay();
  }

  /**
   * Adds a vector tile refresher when the map layer is a vector map.
   */
  private void attachVectorOverlay() {
    // Each guard below returns quietly and leaves overlay null, which onDetach and getOverlay
    // callers must allow for.
    if (host == null) {
      return;
    }

    BaseLayer layer = host.getLayerManager();
    if (!(layer instanceof VectorMapLayer)) {
      return;
    }

    VectorMapView view = ((VectorMapLayer) layer).getMapView();
    if (view == null || view.getRenderer() == null) {
      return;
    }

    VectorTileLayer tileLayer = view.getRenderer().getDataSource();
    if (tileLayer != null) {
      overlay = new VectorMapRefresher(view, tileLayer);
      // The refresher is added with a flag set holding only bit 0.
      layer.addOverlay(overlay, IntFlagSet.ofBits(new int[] {0}));
    }
  }

  /**
   * Null when no vector map refresher was attached.
   */
  public VectorMapRefresher getOverlay() {
    return overlay;
  }

  @Override
  public LayerSpec getLayerSpec() {
    return layer;
  }

  @Override
  public LayerSpec getLayer() {
    return layer;
  }

  /**
   * Diffs for other layers arrive here too; only those whose id equals this spec's name are
   * applied.
   */
  @Override
  public void onData(String layerId, ProtoBuf[] featureStateDiffs) {
    if (layerId.equals(layer.getName())) {
      layer.setData(featureStateDiffs);
    }
  }

  /**
   * The resume work is deferred to processPending, which waits until the filter has no pending
   * update.
   */
  @Override
  public void onInit() {
    this.resumePending = true;
  }

  /**
   * The container is replaced in any case, but a suppressed result (as readState restores) does
   * not move the layer to state 1.
   */
  @Override
  public void setContainer(Container newResult) {
    container = newResult;

    if (!getResult().isSuppressed()) {
      setState((byte) 1);
    }
  }

  /**
   * The card shows just this one styled line as its title list.
   */
  protected void showInfoCard(StyledString card) {
    InviteDialog.getInstance().setTitleList(
        Lists.newArrayList(new StyledString[] {card}));
  }

  /**
   * Update data for changed Search results (e.g. refreshing the result)
   */
  public void reloadData(Container searchSession) {
    // Order matters: the container is set and the state changed before getResult is read below, so
    // every later step sees the new result.
    setContainer(searchSession);
    setState((byte) 3);
    notifyChanged();

    SearchResult result = getResult();

    int type = result.getSearchType();
    getResultFilter().clear();
    busy = false;
    layer = result.getLayerDetails();

    // The listener is first removed from the old registration and only added back if the new layer
    // spec is live; for a non-live result the layer stops getting refreshes.
    refreshListener.removeListener(this);
    if (!refreshListener.hasListeners()) {
      services.unregister(refreshListener);
    }
    if (layer.isLive()) {
      // Special and suppressed results register the options with the services but do not listen
      // themselves.
      if (!getResult().isSpecialResult() && !getResult().isSuppressed()) {
        refreshListener.addListener(this);
      }
      services.register(refreshListener);
    }

    setSelectedIndex(getResult().getFirstNonEmptyIndex());

    // Only the list dialog is refreshed; a search type of 10 keeps the current scroll position.
    if (isListMode()) {
      if (type != 10) {
        ((PlaceResultsView) dialog).resetScroll();
      }
      ((PlaceResultsView) dialog).refreshResults();
      ((PlaceResultsView) dialog).updateLocationText();
      ((PlaceResultsView) dialog).refreshFlowLayout();
    }

    if (AppConfig.getInstance().isTitleBarEnabled() || AppConfig.getInstance().isTabletLayout()) {
      showInfoCard(StyledString.plain(
          SearchResult.normalizeQuery(getResult().getQuery()), StyleType.QUERY_TITLE));
    }

    // Called for its effect of moving the viewport to the new result; the returned snapshot is
    // dropped here.
    computeViewport();
    flagEntities();
  }

  /**
   * Recompute flags overlays.
   */
  private void flagEntities() {
    // Each place is checked for transit flagging, and event 24 is logged on each call where the
    // result offers refinements.
    SearchResult result = getResult();
    int count = result.getFeatureCount();
    for (int i = 0; i < count; i++) {
      flagEntityForOverlay(result.getFeature(i), 16);
    }

    if (result.getRefinements() != null && result.getRefinements().length > 0) {
      recordAction(24);
    }
  }

  /**
   * Marks a transit place of the result for the overlay, so hasDepartures holds for it until the
   * place is opened; other features are not marked.
   */
  private void flagEntityForOverlay(Feature feature, int overlay) {
    if (feature instanceof Place && ((Place) feature).isTransit()) {
      overlayHelper.update((Place) feature);
    }
  }

  /**
   * True only for a transit place still held by the overlay helper, that is flagged by
   * flagEntities and not yet opened.
   */
  protected boolean hasDepartures(Place place) {
    return place.isTransit() && overlayHelper.find(place) != null;
  }

  /**
   * Opening a transit place logs event 67 with its line name and id and removes it from the
   * overlay helper; the base selection is not run then. The transit place is cast to TransitLine
   * for this.
   */
  @Override
  protected void activateSelection() {
    Place placeToLogDeparturesFor =
        (Place) getCurrentItem();
    if (placeToLogDeparturesFor != null &&
        placeToLogDeparturesFor.isTransit()) {
      TransitLine transitLine = (TransitLine) placeToLogDeparturesFor;
      String r = UserEventReporter.joinFields(new String[]{
          "l=" + transitLine.getLineName(),
          "i=" + transitLine.getId()
          });
      UserEventReporter.logEventWithDetail(
          67,
          "o",
          r);
      overlayHelper.remove(placeToLogDeparturesFor);
    } else {
      super.activateSelection();
    }
  }

  /**
   * Needs the layer active and a current transit place that is not hidden; the place is cast to
   * TransitLine.
   */
  public boolean isTransitSelected() {
    Place place = (Place) getCurrentItem();
    return place != null && isActive() && place.isTransit() &&
        !((TransitLine) place).isHidden();
  }

  /**
   * The dialog class follows the result: special results get the offer list, alternate results the
   * alternate list, all others the place list that list mode code casts to.
   */
  @Override
  protected void createDialog() {
    setActive(false);
    if (getResult().isSpecialResult()) {
      dialog = new OfferListDialog(this);
    } else if (getResult().isAlternateResult()) {
      dialog = new AlternateListDialog(this);
    } else {
      dialog = new PlaceResultsView(this);
    }
    updateSelectionState();
  }

  protected void resetFilter() {
    getResultFilter().setSelection(null);
  }

  /**
   * With an action bar, one of two menu resources is chosen by whether there is more than one
   * feature; otherwise the base menu is used.
   */
  @Override
  public int getMenuResId() {
    return AppConfig.getInstance().useActionBar()
        ? container.getFeatureCount() > 1 ? 2131820560 : 2131820561
        : super.getMenuResId();
  }

  @Override
  public CharSequence getDescription() {
    return StringResources.getString(1297);
  }

  public void refreshSelection() {
    selectEntity(getResult(), true);
  }

  /**
   * Asks for the next page by copying the result from the loaded count; with 10 loaded, the copy
   * starts at index 10 and its answer is appended in applyEntitySelection. Further calls are
   * ignored until busy is cleared.
   */
  protected void reloadEntity() {
    if (!busy) {
      busy = true;
      SearchResult result = getResult().copyWithIndex(getResult().getLoadedCount(), this);
      AppSettings.getInstance().addRequest(result);
    }
  }

  /**
   * The cap is 300 places when the result has its optional feature, else 100; with 100 loaded and
   * no optional feature, no more can be loaded. A zero total count also stops loading.
   */
  public boolean canLoadMore() {
    int maxFetchable =
      getResult().hasOptionalFeature() ? 300 : 100;
    return getResult().getTotalCount() > 0 &&
    getResult().getLoadedCount() < maxFetchable;
  }

  /**
   * Selects the given result and, if requested, shows its info card.
   *
   * @param result the result to select from
   * @param showCard whether to show the info card
   */
  public void selectEntity(SearchResult result, boolean showCard) {
    // For a single-place result that is expandable and has a locality query, localities are also
    // requested when extended fields are on; the selection below is applied at once without
    // waiting for them.
    if (result.getFeatureCount() == 1) {
      String name = ((Place) result.getFeature(0)).getLocalityQuery();
      if (result.isExpandable() && name != null && SearchResult.sExtendedFields) {
        requestLocalities(result, showCard, name);
      }
    }

    applyEntitySelection(result, showCard, false);
  }

  /**
   * The search proto goes in field 2 and the locality name in field 3; the answer goes to a
   * RefreshCallback that holds the result and the card choice.
   */
  private void requestLocalities(SearchResult result, boolean showCard, String name) {
    ProtoBuf request = new ProtoBuf(RequestProto.REQUEST_TYPE);
    request.setProtoBuf(2, result.buildSearchProto());
    request.setString(3, name);
    pendingRequest = new ResultsMessage(2, request, new RefreshCallback(this, result, showCard));
    AppSettings.getInstance().addRequest(pendingRequest);
  }

  /**
   * Since && binds tighter than ||, the tablet test needs both the tablet layout and several
   * results; any of the four cases then counts only for a result that is not empty of results.
   */
  private boolean needsDetailFetch(SearchResult result) {
    return ("19".equals(result.getSource()) ||
      "20".equals(result.getSource()) ||
      result.isSpecialResult() ||
      AppConfig.getInstance().isTabletLayout() && hasMultipleResults()) &&
      !result.isNoResults();
  }

  /**
   * Applies a received result to this layer.
   *
   * @param result the received result
   * @param showCard whether to show the info card
   * @param skipViewport whether to skip the viewport request
   */
  void applyEntitySelection(SearchResult result, boolean showCard, boolean skipViewport) {
    // A copy is a further page: it is appended, and selection moves to its first place. With 10
    // places before and 10 added, position is 10.
    if (result.isCopy()) {
      int position = getResult().getFeatureCount();
      getResult().appendResults(result);
      setSelectedIndex(position);
      notifyChanged();

      if (isListMode()) {
        ((PlaceResultsView) dialog).appendResults(result, position);
      }
    } else {
      if (result.isLocationBased()) {
        host.showMessage(StringUtil.format(
            StringResources.getString(1494),
            new String[] {
                result.getQuery().replace('\n', ' '),
                "" + result.getFeatureCount(),
                result.getSubtitle()
            }));
      }

      if (showCard) {
        // Checks whether any place in the result has a name, and if so selects the first non-empty
        // index.
        if (hasUnresolvedEntity((Container) result)) {
          setSelectedIndex(result.getFirstNonEmptyIndex());
        }

        // On tablets with several results the map is not centered on the selection.
        if (!AppConfig.getInstance().isTabletLayout() || !hasMultipleResults()) {
          centerOnSelection();
        }
      }

      if (result.isNoResults()) {
        showInfoBanner();
      }

      // A banner made just above for an empty result keeps the entity card from showing.
      if (headerDialog == null) {
        showCurrentEntity(result);
      }

      // The snapshot is kept so onViewportChanged can tell a zoom-in on the same center from other
      // moves.
      if (showCard) {
        skipNextRefresh = true;
        if (!skipViewport && !result.isSpecialResult()) {
          pendingSnapshot = computeViewport();
        }
      }

      // Re-enters the state on top of the back stack so the panel shows the new result; special
      // results also start the offers flow.
      if (needsDetailFetch(result)) {
        enterState(host.getBackStack().peek().getState(), null);
        if (result.isSpecialResult()) {
          host.getOffersController().start();
          OfferDetailsManager.getExistingInstance().show();
        }
      }
    }

    // Runs after both branches, so pending refreshes and the header geocode follow appended pages
    // too.
    updateSelectionState();
    flagEntities();
    busy = false;
  }

  /**
   * Syncs the map first so the zoom is computed from the current map size, then moves the viewport
   * and returns a request for the same center and zoom.
   */
  private RouteRequest computeViewport() {
    SearchResult result = getResult();

    host.syncMapState();

    // The zoom fits the result's tile span into the view width, which depends on whether there are
    // several results, and allows for the action bar height.
    ZoomLevel idealZoom = viewport.computeZoom(
        result.getTileX(), result.getTileY(), getViewWidth(hasMultipleResults()),
        ActionBarController.getInstance().getBarHeight());

    GeoPoint geo = result.getRequestLocation();
    // On tablets the center is shifted up and left by half the view width and height in pixels at
    // the new zoom before it is clamped.
    if (AppConfig.getInstance().isTabletLayout()) {
      geo = geo.offsetByPixels(-(getViewWidth(hasMultipleResults()) / 2), -(getViewHeight() / 2), idealZoom);
    }

    geo = clampCenter(geo, idealZoom);
    viewport.setCenterAndZoom(geo, idealZoom);

    return viewport.getRequest().withZoom(idealZoom).withCenter(geo);
  }

  /**
   * Starts any host pending refresh, then fetches the header label when one is needed and none is
   * known yet.
   */
  private void updateSelectionState() {
    PendingRefresh refresh = host.getPendingRefresh();
    if (refresh != null) {
      (new RefreshTaskHandler(this, refresh)).start();
    }

    // The label is fetched asynchronously; onComplete stores it and refreshes the list
    // header.
    if (shouldShowHeader() && getResult().getSublabel() == null) {
      // The geocode is for the center of the result's context.
      GeoPoint loc = getResult().getContext().getCenter();
      GeocodeRequest req = new GeocodeRequest(loc, 1, 1, -1);
      req.setListener(this);
      AppSettings.getInstance().addRequest(req);
    } else {
      // The title is cleared both when no header is needed and when the result already has a
      // sublabel.
      selectedTitle = null;
    }
  }

  /**
   * The dialog must be a PhotoListener, as the list helper reports to it.
   */
  public void showEntries() {
    PhotoListener display = (PhotoListener) this.dialog;
    listHelper.showList(Arrays.asList(getResult().getResults()), listCallback, display);
  }

  /**
   * The collector is filled while the list is shared, so its counts are read after shareList for
   * event 94.
   */
  public void shareResults() {
    SearchResult result = getResult();
    ItemCollector counter = new ItemCollector(this);
    listHelper.shareList(Arrays.asList(result.getResults()), counter, (PhotoListener) dialog);
    UserEventReporter.logEventWithDetail(94, "r", UserEventReporter.joinFields(new String[] {
        "c=" + result.getFeatureCount(),
        "p=" + counter.getWithPhotoCount(),
        "s=" + counter.getWithoutPhotoCount(),
        "u=" + counter.getNoDataCount()}));
  }

  /**
   * Does nothing unless the result is special; items are labelled by ItemToLabelFunction.
   */
  public void showOffers() {
    SearchResult result = getResult();
    if (result.isSpecialResult()) {
      listHelper.showList(Arrays.asList(result.getResults()), new ItemToLabelFunction(this),
          (PhotoListener) dialog);
    }
  }

  /**
   * Only one overlay is counted: the card if present, else the banner; element 1 of measure is the
   * height added.
   */
  @Override
  public int getViewHeight() {
    int height = super.getViewHeight();
    if (activeDialog != null) {
      height += activeDialog.measure()[1];
    } else if (headerDialog != null) {
      height += headerDialog.measure()[1];
    }
    return height;
  }

  /**
   * Only the result's response is written; readState rebuilds the rest from it.
   */
  @Override
  protected void writeState(DataOutput output) throws IOException {
    SearchResult result = getResult();
    if (result != null) {
      result.writeResponse(output);
    }
  }

  /**
   * The restored result is marked suppressed, so setContainer, activate and reloadData do not
   * treat it as a fresh search. A result that needs refreshing is reloaded by a task posted to the
   * queue.
   */
  @Override
  protected boolean readState(DataInput input) throws IOException {
    SearchResult result = SearchResult.readFromStream(input);
    result.setSuppressed(true);
    layer = result.getLayerDetails();
    container = new SearchSession(result, new DataBlock(layer,
        refreshListener, services, viewport));
    if (result.needsRefresh()) {
      host.getTaskQueue().postRunnable(new DeferredLoadTask(this, result), true);
    }
    return true;
  }

  /**
   * Assumes every feature of the container is a Place.
   */
  private Place getEntityAt(int position) {
    return (Place) container.getFeature(position);
  }

  /**
   * Returns true as soon as any place has a non-empty name, and false for an empty session; each
   * feature is cast to Place.
   */
  public static boolean hasUnresolvedEntity(Container session) {
    boolean matchesStar = false;
    for (int i = 0; i < session.getFeatureCount(); i++) {
      if (!StringUtil.isEmpty(((Place) session.getFeature(i)).getName())) {
        matchesStar = true;
        break;
      }
    }
    return matchesStar;
  }

  /**
   * The base step always runs first. The return value is true only when the deferred resume
   * finished on this call.
   */
  @Override
  protected boolean processPending() {
    boolean hasRedraw = true;
    super.processPending();
    // While the filter still has a pending update, the resume waits for a later call.
    boolean showDeferred = getResultFilter().getPending() != null;
    if (resumePending && !showDeferred) {
      getResultFilter().sync();
      resumePending = false;
      if (getCurrentItem() == null) {
        // Selection is reset only if nothing is selected, so a restored selection survives.
        setSelectedIndex(getResult().getFirstNonEmptyIndex());
      }
      notifyChanged();
    } else {
      hasRedraw = false;
    }
    return hasRedraw;
  }

  @Override
  protected void drawContent(ClipState clip) {
    drawResult(clip, getResult());
  }

  /**
   * Draws the markers of the result's places in the order of the result.
   */
  private void drawResult(ClipState clip, SearchResult result) {
    for (int i = 0; i < result.getFeatureCount(); i++) {
      drawFeature(clip, result.getFeature(i));
    }
  }

  /**
   * Result places of type 0 are skipped; others are hits when their distance is below size.
   */
  @Override
  public void collectPlacemarks(Vector result, GeoPoint geoPoint, int size) {
    SearchResult searchResult = getResult();
    int totalItems
      = searchResult.getFeatureCount();
    for (int i = 0; i < totalItems; i++) {
      Feature entity = searchResult.getFeature(i);
      if (entity.getType() != 0) {
        long dist = getDistance(entity, geoPoint);
        if (dist < size) {
          result.add(FeatureHit.create(this, entity, i, dist));
        }
      }
    }

    // Live features are added with indexes after the result's places: with 8 places, a line at
    // filter index 2 gets index 10. Lines already in the result are skipped so they are not hit
    // twice.
    if (getLayerSpec().isLive()) {
      int index
      = searchResult.getFeatureCount();
      DataBlock filter = getResultFilter();
      Enumeration enumeration = filter.enumerateAt(geoPoint);
      if (enumeration != null) {
        while (enumeration.hasMoreElements()) {
          TransitLine transitLine = (TransitLine) enumeration.nextElement();
          if (!searchResult.containsResultKey(transitLine.getId())) {
            long dist = getDistance(transitLine, geoPoint);
            if (dist < size) {
              // When lines are drawn behind, their distance gets a penalty so places nearby win.
              if (linesBehind) {
                dist += (long) BaseLayer.lineHitPenalty;
              }
              result.add(FeatureHit.create(this, transitLine,
                  filter.indexOf(transitLine.getId()) + index, dist));
            }
          }
        }
      }
    }
  }

  /**
   * The selected place is tried first so it wins where markers overlap; then result places in
   * order, then live lines with the same index offset as collectPlacemarks.
   */
  @Override
  public int findPlacemarkIndex(GeoPoint geoPoint) {
    int position = container.getSelectedIndex();
    if (position >= 0 && hits(container.getFeature(position), geoPoint, null)) {
      return position;
    }
    SearchResult result = getResult();
    for (int i = 0, size = result.getFeatureCount(); i < size; i++) {
      if (hits(result.getFeature(i), geoPoint, null)) {
        return i;
      }
    }

    if (getLayerSpec().isLive()) {
      int index
      = result.getFeatureCount();
      DataBlock filter = getResultFilter();
      Enumeration enumeration = filter.enumerateAt(geoPoint);
      if (enumeration == null) {
        return -1;
      }
      while (enumeration.hasMoreElements()) {
        TransitLine transitLine = (TransitLine) enumeration.nextElement();
        if (hits(transitLine, geoPoint, null)) {
          return filter.indexOf(transitLine.getId()) + index;
        }
      }
    }

    return -1;
  }

  /**
   * Expired cards and banners go before the frame is drawn.
   */
  @Override
  protected void redraw(boolean forward) {
    dismissExpiredDialog();
    dismissHeaderIfExpired();
    super.redraw(forward);
  }

  /**
   * The first viewport change after showing a result with its card is ignored through
   * skipNextRefresh.
   */
  @Override
  public void onViewportChanged() {
    if (skipNextRefresh) {
      skipNextRefresh = false;
      return;
    }

    // A zoom-in on the snapshot center holds when the centers are less than one pixel apart at the
    // snapshot zoom and the current zoom level is higher.
    boolean refreshViewport = pendingSnapshot != null &&
      pendingSnapshot.getCenter().pixelDistance(viewport.getCenter(), pendingSnapshot.getZoom()) < 1L &&
      pendingSnapshot.getZoom().getLevel() < viewport.getZoom().getLevel();
    // The snapshot is used once, so only the first viewport change after it is compared.
    pendingSnapshot = null;

    // A live layer is marked dirty on every change so its features are fetched again.
    if (getLayerSpec().isLive()) {
      setDirty(true);
    }
    // After a zoom-in on the result, only a redraw runs, so cards and banners stay and the base
    // refresh is skipped.
    if (refreshViewport) {
       redraw(true);
       return;
    } else {
      dismissExpiredDialog();
      dismissHeaderIfExpired();
      super.onViewportChanged();
    }
  }

  @Override
  public boolean handleAction(int command, int event, Object data) {
    // Every command handled here returns true; only delegated cases take the super result.
    boolean result = true;
    SearchResult searchResult = getResult();
    switch (command) {
      // The event is both the session mode and the page index.
      case 2:
        getSession().setMode(event);
        pageIndex = event;
        centerOnSelection();
        redraw(true);
        break;
      // Command 701 comes from leaving an entry and is logged as o, 700 as d; both go to
      // handleModeChange with the event as the new selection.
      case 700:
      case 701: {
        busy = false;
        pageIndex = event;
        boolean offEntry = command == 701;
        uiLogAction(offEntry ? "o" : "d", "");
        handleModeChange(event, offEntry);
        break;
      }
      case 708:
        showSelectedRoute();
        UserEventReporter.logEventWithDetail(84, "ac", "sl");
        break;
      case 709:
        reloadEntity();
        break;
      case 710:
        WizardLauncher.launch(host, searchResult, event, this, "b");
        break;
      case 711:
        UserEventReporter.logEventWithDetail(89, "m", "1");
        host.getWizardManager().showSearchResult(searchResult, this, false);
        break;
      case 712:
        host.getWizardManager().showSearchResult(searchResult, this, 0);
        break;
      case 714:
        host.getWizardManager().showSearchResult(searchResult, this, 2);
        break;
      case 717: {
        PersistentStore store = Config.getInstance().getStore();
        // The first toggle only shows the notice and writes the marker to the persistent store;
        // the flag is toggled only when the notice is confirmed. Later toggles skip the notice.
        if (store.read("OpenNowNotification") == null) {
          host.getWizardManager().showConfirmation(StringResources.getString(900),
              StringResources.getString(899), StringResources.getString(893),
              StringResources.getString(108), true, null, new BooleanStateListener(this));
          store.write("OpenNowNotification", new byte[] {1});
          store.flush();
          break;
        }
        toggleBookmarkFlag();
        break;
      }
      case 720:
        UserEventReporter.logEventWithDetail(89, "m", "2");
        host.getWizardManager().showSearchResult(searchResult, this, true);
        break;
      // With fewer than two places the filter makes no sense and the base class handles the
      // command; otherwise data, when given, holds the title and value for the filter.
      case 721:
      case 1811:
        if (container.getFeatureCount() < 2) {
          result = super.handleAction(command, event, data);
          break;
        }
        if (data != null) {
          String[] values = (String[]) data;
          toggleFilter(values[0], values[1]);
          break;
        }
        toggleFilter(null, null);
        break;
      case 723:
        host.getWizardManager().showSearchResult(searchResult, this, 6);
        break;
      // The event indexes the places of the localities answer; out-of-range indexes and a missing
      // request are ignored.
      case 724: {
        Place[] places = pendingRequest != null ? pendingRequest.getPlaces() : null;
        if (places != null && event < places.length) {
          host.getBackStack().push(new BackState(7));
          host.openPlace(places[event], (byte) 2, true);
        }
        break;
      }
      case 725:
        if (data != null) {
          toggleSelection((OtherFeature) data, false);
        }
        break;
      case 726:
        if (data != null) {
          toggleSelection((OtherFeature) data, true);
        }
        break;
      // After sending the suggestion, control falls into default so the base class also sees the
      // command.
      case 727:
        if (data != null) {
          sendActionRequest((SearchSuggestion) data);
        }
        // falls through
      default:
        result = super.handleAction(command, event, data);
        break;
      // Cases after default are still matched by value; 751 repeats the query as a new search with
      // source 20.
      case 751:
        host.startSearch(SearchResult.normalizeQuery(searchResult.getQuery()), "20", null, false);
        break;
      // The back state records detail or list mode so goBack can return to it.
      case 1017:
        host.getBackStack().push(new BackState(isDetailMode() ? 7 : 8, null));
        closeBubble();
        break;
      case 1700:
        result = super.handleAction(command, event, data);
        break;
      case 1902:
        LayerMenuController.getInstance().dismissPopup();
        break;
      case 1903:
        // The bar opens the layers menu anchored on its own view.
        ActionBarController.getInstance().clearCustomView();
        break;
    }
    return result;
  }

  /**
   * Turns the key 3 entry of the feature map on or off and submits the search again with this
   * layer as callback, so the answer comes back through onResult.
   */
  final void toggleBookmarkFlag() {
    SearchResult result = getResult();
    Map map = result.getFeatureMap();
    if (map == null) {
      map = new HashMap();
    }
    // A result without a map gets a fresh one, which is used only for this request.
    Integer key = 3;
    if (map.containsKey(key)) {
      map.remove(key);
    } else {
      WizardRequest group = new WizardRequest(3, "", null);
      map.put(key, group);
    }
    host.submitSearch(
        new RequestBuilder(result.getRequest())
        .setRequestHeaders(map)
        .setToken(StringResources.getString(1550))
        .setPageSize(10)
        .setProductLevel("20")
        .setCallback(SearchLayer.this)
        .setSortOrder(result.getContext())
        .setVerbose(result.isLocationBased())
        .build());
  }

  /**
   * Adds, replaces or removes the key 4 filter and resubmits from offset 0, so paging starts over.
   */
  private void toggleFilter(String title, String value) {
    SearchResult result = getResult();
    boolean filterMode = getSession().getMode() == 2;
    Map map = result.getFeatureMap();
    if (map == null) {
      map = new HashMap();
    }
    Integer key = 4;
    // In filter mode an existing filter is replaced rather than removed; an empty value with
    // nothing to remove leaves the map as it was, yet the search is still sent.
    if (map.containsKey(key) && !filterMode) {
      map.remove(key);
    } else if (!StringUtil.isEmpty(value)) {
      List options = new ArrayList();
      options.add(new WizardOption(0, "", value));
      map.put(key, new WizardRequest(4,
          StringUtil.format(StringResources.getString(297), new String[] {title}), options));
    }
    host.submitSearch(
        new RequestBuilder(result.getRequest())
        .setRequestHeaders(map)
        .setToken(StringResources.getString(1550))
        .setPageSize(10)
        .setProductLevel("20")
        .setCallback(this)
        .setSortOrder(result.getContext())
        .setVerbose(result.isLocationBased())
        .setOffset(0)
        .build());
  }

  /**
   * Adds the feature to the set if absent, else removes it; only with send is a new search
   * submitted with the set.
   */
  private void toggleSelection(OtherFeature entry, boolean send) {
    SearchResult result = getResult();
    Set set = result.getOtherFeatureSet();
    if (set == null) {
      set = new HashSet();
    }
    if (set.contains(entry)) {
      set.remove(entry);
    } else {
      set.add(entry);
    }
    if (send) {
      host.submitSearch(
          new RequestBuilder(result.getRequest())
          .setOptionalRequests(set)
          .setToken(StringResources.getString(1550))
          .setPageSize(10)
          .setProductLevel("20")
          .setCallback(this)
          .setSortOrder(result.getContext())
          .setVerbose(result.isLocationBased())
          .setOffset(0)
          .build());
    }
  }

  /**
   * Sends the suggestion query as the state key with a page size of 4, starting from offset 0.
   */
  private void sendActionRequest(SearchSuggestion suggestion) {
    SearchResult result = getResult();
    host.submitSearch(
        new RequestBuilder(result.getRequest())
        .setStateRequestKey(suggestion.getQuery())
        .setToken(StringResources.getString(1550))
        .setPageSize(4)
        .setProductLevel("20")
        .setCallback(this)
        .setSortOrder(result.getContext())
        .setVerbose(result.isLocationBased())
        .setOffset(0)
        .build());
  }

  /**
   * Logs 21 from the list, 22 from details and 20 from the map, then opens the first place with an
   * msid on its own layer.
   */
  final void showSelectedRoute() {
    if (isListMode()) {
      recordAction(21);
    } else if (isDetailMode()) {
      recordAction(22);
    } else {
      recordAction(20);
    }
    Place place = findFirstNamedEntity(getResult());
    if (place == null) {
      return;
    }
    enterState(6, place);
    // The new layer spec is added and this layer pushed so going back returns here; open panels
    // are closed after.
    LayerSpec routeLayer = buildRouteLayer(place);
    host.getLayerManager().addLayerSpec(routeLayer, false, true, false);
    host.getLayerManager().pushLayer(this);
    if (isListMode() || isDetailMode()) {
      closePanels();
    }
  }

  protected String getLogPrefix() {
    return "p";
  }

  /**
   * Logs a user action on the results, such as 24 when refinements are offered or 20 to 22 when
   * the route to a result is asked for from the map, the list or the details.
   */
  private void recordAction(int action) {
    UserEventReporter.logEventWithTag(action, getLogPrefix());
  }

  /**
   * Handles mode changes from the place list.
   *
   * @param event Identifies which mode was selected.
   */
  private void handleModeChange(int event, boolean isSelection) {
    uiLogAction("m", String.valueOf(event));
    // The old selection is read before it changes, so in detail mode the back state holds the
    // place to return to, which goBack case 7 restores.
    int selectedEntityIndex = container.getSelectedIndex();

    setSelectedIndex(event);

    // Detail mode enters state 7 with the old index; a selection outside details shows the place
    // through notifyRouteChanged; otherwise state 8 is entered, and on tablets with no bubble the
    // selection is cleared.
    if (selectedEntityIndex != -1 && isDetailMode()) {
      enterState(7, Integer.valueOf(selectedEntityIndex));
    } else if (isSelection && !isDetailMode()) {
      notifyRouteChanged(8, null);
    } else {
      enterState(8, null);
      if (AppConfig.getInstance().isTabletLayout() && bubbleItem == null) {
        setSelectedIndex(-1);
      }
    }
  }

  /**
   * A pending current place is set back to display state 1 and written into the result.
   */
  protected void resetPendingPlace() {
    Place place = (Place) getCurrentItem();
    if (place != null && place.isPending()) {
      place.setDisplayState((byte) 1);
      getResult().update(place);
    }
  }

  /**
   * Shows the current place through the wizard manager with the given action, then logs the view;
   * data is not passed on.
   */
  protected void notifyRouteChanged(int action, Object data) {
    host.getWizardManager().showMapItem(this, (Place) getCurrentItem(), 0, action);
    logViewed();
  }

  /**
   * Catches special keys: # shows the actions for the current mode.
   */
  @Override
  protected boolean handleKey(TouchEvent event) {
    // The # key goes to the list from list mode, back to details from detail mode, or to state 9
    // with several results.
    boolean handled = true;
    if (event.getKeyChar() == '#') {
      if (isListMode()) {
        uiLogAction("m", String.valueOf('#'));
        resetSelection();
        enterState(8, null);
        return handled;
      }
      if (isDetailMode()) {
        uiLogAction("l", String.valueOf('#'));
        enterState(7, null);
        return handled;
      }
      if (hasMultipleResults()) {
        uiLogAction("l", String.valueOf('#'));
        enterState(9, null);
        return handled;
      }
    }
    // The back action is not completed on press: it is only marked here and finished in
    // onKeyReleased.
    if (!handleSelectionKey(event) && !super.handleKey(event)) {
      if (event.getAction() == 8 && isBackEnabled()) {
        backPending = true;
      } else {
        handled = false;
      }
    }
    return handled;
  }

  @Override
  protected RenderHelper createRenderHelper() {
    return new MapRenderer(this);
  }

  /**
   * Completes a pending back action.
   */
  @Override
  protected boolean onKeyReleased(TouchEvent event) {
    boolean backPress = false;
    // A release goes back only when a press marked it pending, so a stray release does nothing.
    if (event.getAction() == 8 && isBackEnabled() && backPending) {
      backPending = false;
      goBack();
      backPress = true;
    }
    return backPress;
  }

  @Override
  public boolean onKeyDown(TouchEvent event) {
    boolean consumed = false;
    char c = event.getKeyChar();
    // Keys 4 and 6 step to the previous and next placed result outside list mode.
    if (!isListMode() && (c == '6' || c == '4')) {
      int position = getResult().getSelectedIndex();
      // While browsing with a selection, no step is taken and the current place is selected and
      // centered again.
      if (!isBrowsing() || position == -1) {
        if (!isBrowsing()) {
          // Stepping wraps: 4 with no earlier placed result starts past the end, and 6 with no
          // later one starts before the first. With 5 placed results and 0 selected, 4 gives 5,
          // then steps to 4.
          if (c == '4' && noPreviousLocation()) {
            // move past the last result
            position = getResult().getFeatureCount();
          } else if (c == '6' && noNextLocation()) {
            // move before the first result
            position = -1;
          }
        }
        // Skip entities without location or type
        do {
          // Places with no location or of type 0 are stepped over.
          position += (c == '4') ? -1 : +1;
        } while (position >= 0
            && position < getResult().getFeatureCount()
            && (getResult().getFeature(position).getLocation() == null
                || getResult().getFeature(position).getType() == 0));
      }
      // An index that ran off either end becomes 0 and is capped at the last index; an empty
      // result gives -1, so nothing is selected.
      position = Math.min((position < 0 || position == getResult()
          .getFeatureCount()) ? 0 : position, getResult().getFeatureCount() - 1);
      if (position >= 0 && position < getResult().getFeatureCount()) {
        setSelectedIndex(position);
        centerOnSelection();
        redraw(true);
        consumed = true;
      }
    }
    return consumed;
  }

  /**
   * Returns true when a key on the selected place was used.
   */
  protected final boolean handleSelectionKey(TouchEvent event) {
    Place selectedPlace
    = (Place) getCurrentItem();
    if (selectedPlace == null) {
      return false;
    }

    // Back in detail mode returns to state 0 before the actionable check, so it works for every
    // place.
    if (event.getAction() == 8 && isDetailMode()) {
      enterState(0, null);
      return true;
    }

    if (!isActionable(selectedPlace)) {
      return false;
    }

    // Action 7 opens the actions panel and logs the selection with the place URL.
    if (event.getAction() == 7 && canShowActions()) {
      enterState(9, null);
      String hint = PlaceText.getUrl(selectedPlace);
      logSelection(container.getSelectedIndex(), "s", "k", hint);
      return true;
    } else {
      return false;
    }
  }

  /**
   * @param place Place associated with a search result.
   * @return Whether actions are available for the place.
   */
  private boolean isActionable(Place place) {
    // Selectable places are always actionable; others only for the listed types.
    boolean actionable = true;
    if (!place.isSelectable()) {
      switch (place.getType()) {
        case 0:
          actionable = false;
          break;
        case 1:
        case 2:
        case 6:
        case 10:
        case 11:
        case 12:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
          break;
        default:
          actionable = false;
          break;
      }
    }
    return actionable;
  }

  /**
   * Re-applies the container's own selection, centers on it and redraws.
   */
  private void resetSelection() {
    setSelectedIndex(container.getSelectedIndex());
    centerOnSelection();
    redraw(false);
  }

  protected void logViewed() {
    UserEventReporter.logEventWithDetail(
        5, "0", buildLogParams());
  }

  /**
   * The log holds the selected index and, when the current place has a URL, that URL with a fixed
   * parameter added.
   */
  private String buildLogParams() {
    ArrayList list = new ArrayList();
    list.add("n=" + container.getSelectedIndex());

    Place focus = (Place) getCurrentItem();
    if (focus != null) {
      String hint = PlaceText.getUrl(focus);
      if (hint != null) {
        String label = hint + "&gmmsmh=1";
        list.add("u=" + label);
      }
    }

    return UserEventReporter
        .joinFields((String[]) list.toArray(new String[list.size()]));
  }

  /**
   * The action and context are logged as fields prefixed with v and s.
   */
  protected void uiLogAction(String action, String context) {
    UserEventReporter
        .logEventWithDetail(
            5,
            "v",
            UserEventReporter.joinFields(new String[] { "v" + action,
                "s" + context }));
  }

  /**
   * Prefers the display title, then a fixed string for coordinate queries, then the fallback for
   * search type 11 with a non-blank query, then a formatted title around the normalized query.
   */
  public String getDefaultTitle(SearchResult result) {
    if (!StringUtil.isEmpty(result.getDisplayTitle())) {
      return result.getDisplayTitle();
    } else if (StringUtil.isLatLng(result.getQuery())) {
      return StringResources.getString(528);
    } else if (result.getSearchType() == 11 && !StringUtil.isBlank(result.getQuery())) {
      return result.getDisplayFallback();
    } else {
      return StringUtil.format(StringResources.getString(1171),
          new String[]{ SearchResult.normalizeQuery(result.getQuery())});
    }
  }

  protected boolean showsBranding() {
    return false;
  }

  /**
   * Paging shows only with more than one result and when the base class allows it.
   */
  @Override
  protected boolean showsPaging() {
    return hasMultipleResults() && super.showsPaging();
  }

  protected String getTitleText() {
    return StringResources.getString(1295);
  }

  @Override
  protected int getIconId() {
    return 15;
  }

  /**
   * Null-safe, so it can be called before a container is set.
   */
  protected boolean hasMultipleResults() {
    return container != null && container.getFeatureCount() > 1;
  }

  /**
   * Going back is allowed while browsing even with no earlier placed result.
   */
  public boolean canGoPrevious() {
    return !noPreviousLocation() || isBrowsing();
  }

  /**
   * Always true, as onKeyDown wraps from the last result to the first.
   */
  public boolean canGoNext() {
    return true;
  }

  /**
   * Scans backwards from the selection for any feature with a location; with no selection (-1) the
   * loop is empty and the answer is true.
   */
  private boolean noPreviousLocation() {
    for (int i = getResult().getSelectedIndex() - 1; i >= 0; i--) {
      if (getResult().getFeature(i) != null && getResult().getFeature(i).getLocation() != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Scans forward from the selection for a placed feature; the last index has nothing after it, so
   * the answer is true.
   */
  private boolean noNextLocation() {
    for (int i = getResult().getSelectedIndex() + 1; i < getResult()
        .getFeatureCount(); i++) {
      if (getResult().getFeature(i).getLocation() != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Only type 12 without card layout is shifted, left by five eighths of the marker width: a width
   * of 32 gives -20.
   */
  @Override
  public int getLeftOffset(Feature feature) {
    int offset = 0;
    switch (feature.getType()) {
      case 12:
        if (!AppConfig.getInstance().isCardLayoutEnabled()) {
          offset = -iconProvider.getMarkerWidth(feature.getType()) * 5 / 8;
        }
        break;
      default:
        break;
    }
    return offset;
  }

  /**
   * Negative offsets move the marker up so its bottom, or its middle for centered types, sits on
   * the point.
   */
  @Override
  public int getTopOffset(Feature feature) {
    int offset;
    switch (feature.getType()) {
      case 0:
        offset = 0;
        break;
      case 12:
        offset = !AppConfig.getInstance().isCardLayoutEnabled()
            ? -iconProvider.getMarkerHeight(feature.getType())
            : 1 - getHeight(feature);
        break;
      case 15:
        offset = 1 - getHeight(feature) / 2;
        break;
      // These types take the renderer's style before their height is measured; a height of 20
      // gives 1 - 10, that is -9.
      case 16:
      case 17:
      case 18:
      case 19:
        ((Place) feature).setStyle(((MapRenderer) renderer).getStyle());
        offset = 1 - getHeight(feature) / 2;
        break;
      // Other places use their icon height when they have an icon, else the feature height, so the
      // marker stands above the point.
      default: {
        Place place = (Place) feature;
        offset = 1 - (place.hasIcon() ? place.getIcon().getHeight() : getHeight(feature));
        break;
      }
    }
    return offset;
  }

  @Override
  public boolean showsMapControls() {
    return isListMode() ? false : super.showsMapControls();
  }

  /**
   * The card-page check is made before the base class changes the mode, and the layer manager is
   * told of every state change.
   */
  @Override
  protected void enterState(int state, Object data) {
    // Back from the page that the card opened, the card shows again.
    boolean fromCardPage = isCardPageMode() && state == 0;
    super.enterState(state, data);
    if (fromCardPage) {
      showCurrentEntity(getResult());
    }
    host.getLayerManager().onRefresh();
    // An offer impression is logged on every state entry while the result is special.
    if (getResult().isSpecialResult()) {
      OfferLogger.logImpression(getResult(), OfferSurface.MAP_VIEW.toString());
    }
  }

  @Override
  public void goBack() {
    if (!isClosing()) {
      busy = false;
      // The top back state is only peeked; each case pops it itself where needed.
      BackState state = host.getBackStack().peek();
      switch (state.getState()) {
        // States 0 and 17 remove the layer without popping and reselect whatever layer is now
        // current.
        case 0:
        case 17: {
          host.getLayerManager().removeLayer(this);
          Layer current = host.getLayerManager().getCurrentLayer();
          if (current != null) {
            current.onReselected();
          }
          break;
        }
        case 6:
          // The intent search's back step is used up here, as StarListScreen.onNavigate pops it.
          host.getBackStack().pop();
          host.getLayerManager().removeLayer(this);
          host.showLayer("15");
          break;
        // Restores the selection saved in the back state, if it is an Integer, before returning to
        // the map state.
        case 7: {
          host.getBackStack().pop();
          Object data = state.getContext();
          if (data != null && data instanceof Integer) {
            setSelectedIndex(((Integer) data).intValue());
          }
          enterState(0, null);
          break;
        }
        // The layer is made active only for the state change and then inactive again.
        case 8:
          host.getBackStack().pop();
          setActive(true);
          enterState(0, null);
          setActive(false);
          break;
        case 9:
          host.getBackStack().pop();
          enterState(0, null);
          break;
        case 15:
          host.getLayerManager().removeLayer(this);
          enterState(0, null);
          host.reset();
          break;
        case 16:
          host.showPanel(4);
          host.getLayerManager().removeLayer(this);
          break;
        case 26: {
          host.getLayerManager().removeLayer(this);
          ResultsLayer resultsLayer = (ResultsLayer) host.getLayerManager().getCurrentLayer();
          if (resultsLayer != null) {
            resultsLayer.refreshResults();
          }
          break;
        }
        case 28:
          host.setQuery("");
          break;
        // Other states are re-entered with their context and are not popped.
        default:
          enterState(state.getState(), state.getContext());
          break;
      }
    }
  }

  protected int getPageIndex() {
    return pageIndex;
  }

  /**
   * Only stored; nothing in this class reads it back.
   */
  public void setCount(int count) {
    this.count = count;
  }

  /**
   * The answer to the layer's own request, taken on the UI thread: a further page joins the list,
   * a new search (a filter, a refinement) takes the place of the result.
   */
  @Override
  public void onResult(final SearchResult result, boolean complete) {
    // The result is handled on the UI thread; a copy skips reloadData and is appended through
    // selectEntity.
    host.getTaskQueue().postRunnable(new Runnable() {
      @Override
      public void run() {
        if (!result.isCopy()) {
          reloadData(new SearchSession(result, getResultFilter()));
        }
        selectEntity(result, true);
      }
    }, true);
  }

  @Override
  public void onStart(SearchResult result) {}

  /**
   * Clearing busy lets reloadEntity ask for the page again.
   */
  @Override
  public void onError(SearchResult result) {
    busy = false;
  }

  /**
   * Assumes the container is a SearchSession, as setResult, readState and onResult build it.
   */
  private SearchSession getSession() {
    return (SearchSession) container;
  }

  public SearchResult getResult() {
    return (SearchResult) getSession().getResult();
  }

  /**
   * The new session keeps the current filter, so live features survive a result swap.
   */
  protected void setResult(SearchResult result) {
    container = new SearchSession(result, getResultFilter());
  }

  public DataBlock getResultFilter() {
    return (DataBlock) getSession().getResultFilter();
  }

  /**
   * After the base disposal, the result's loading is stopped and the filter and list helper are
   * emptied.
   */
  @Override
  public void dispose(boolean force) {
    super.dispose(false);
    getResult().stop();
    getResultFilter().clear();
    listHelper.clear();
  }

  @Override
  public OverlayItem[] getOverlayItems() {
    return getResult().getTypedResults();
  }

  /**
   * The old index is marked inactive before the new one is marked active, and the renderer follows
   * the new index.
   */
  public void setLayerIndex(int index) {
    BaseLayer.setLayerActive(layerIndex, false);
    layerIndex = index;
    BaseLayer.setLayerActive(layerIndex, true);
    ((MapRenderer) renderer).setLayerIndex(index);
  }

  @Override
  public int getLayerType() {
    return 0;
  }

  /**
   * Results with the optional feature use the default title; a single place shows its name; others
   * prefer the override title.
   */
  @Override
  public String getTitle() {
    SearchResult result = getResult();
    if (result.hasOptionalFeature()) {
      return getDefaultTitle(result);
    } else if (result.getFeatureCount() == 1) {
      return ((Place) result.getFeature(0)).getName();
    } else {
      String title = result.getOverrideTitle();
      if (StringUtil.isEmpty(title)) {
        title = getDefaultTitle(result);
      }
      return title;
    }
  }

  /**
   * Loaded results show the saved icon, others the result icon.
   */
  @Override
  public Glyph getIcon() {
    return getResult().isLoaded() ?
        iconProvider.getGlyphs().getGlyph(TextFormatter.SAVED_ICON) :
        iconProvider.getGlyphs().getGlyph(TextFormatter.RESULT_ICON);
  }

  /**
   * Pinned when forced visible or when the result is loaded.
   */
  public boolean isPinned() {
    return forceVisible || getResult().isLoaded();
  }

  /**
   * The place's image from the layer's photo cache, or null while it is not loaded; with load, an
   * image that is not cached yet is fetched, so that it is there next time.
   */
  public Glyph getPlaceImage(Place place, boolean load) {
    // The image URL with a fixed 0 forms the cache key; load starts a fetch and create returns
    // what is cached.
    FontKey key = new FontKey(place.getImageUrl(), 0);
    if (load) {
      getFontSelector().getLookup().load(key, null);
    }
    return getFontSelector().create(key);
  }

  public boolean hasList() {
    return true;
  }

  /**
   * Special results never show all results, even on a live layer.
   */
  public boolean showsAllResults() {
    return (getLayerSpec().isLive() || getResult().isLoaded()
        || getResult().hasOptionalFeature()) && !getResult()
        .isSpecialResult();
  }

  public boolean showsSavedIcon() {
    return getResult().isLoaded();
  }

  @Override
  public int getPriority() {
    return 0;
  }

  public boolean isClearable() {
    return true;
  }

  protected boolean isPersistent() {
    return true;
  }

  /**
   * The spec's liveness decides registration; special or suppressed results, such as one restored
   * by readState, register the options but add no listener.
   */
  @Override
  public boolean activate() {
    BaseLayer.setLayerActive(layerIndex, true);
    PreferenceReader.register(this);
    if (layer.isLive()) {
      if (!getResult().isSpecialResult() && !getResult().isSuppressed()) {
        refreshListener.addListener(this);
      }
      services.register(refreshListener);
    }
    return true;
  }

  @Override
  public void onShow() {
    super.onShow();
    if (AppConfig.getInstance().isTitleBarEnabled() ||
        AppConfig.getInstance().isTabletLayout()) {
      String queryString = SearchResult.normalizeQuery(getResult().getQuery());
      // Empty queries and coordinate queries do not replace the title card.
      if (!StringUtil.isEmpty(queryString) && !StringUtil.isLatLng(queryString)) {
        showInfoCard(StyledString.plain(
            queryString, StyleType.QUERY_TITLE));
      }
    }
  }

  @Override
  public void onHide() {
    super.onHide();
    dismissDialog();
    dismissHeader();
    closeBubble();
    // Its list goes too (with a place's page over it), as back on the list takes it: the covered
    // layer keeps its places on the map.
    if (isListMode() || isDetailMode()) {
      closePanels();
      enterState(0, null);
    }
    // On title bar or tablet layouts the card switches to the layer title.
    if (AppConfig.getInstance().isTitleBarEnabled() ||
        AppConfig.getInstance().isTabletLayout()) {
      showInfoCard(StyledString.plain(
          StringResources.getString(1294),
          StyleType.LAYER_TITLE));
    }
  }

  /**
   * Undoes what activate and initLayer set up: the settings listener, cards, preference
   * registration, layer index and live listener.
   */
  @Override
  public void onDetach() {
    if (host != null) {
      AppSettings.getInstance().removeListener(this);
    }
    dismissDialog();
    dismissHeader();
    PreferenceReader.unregister(this);
    BaseLayer.setLayerActive(layerIndex, false);
    // The result is swapped for a copy from index 0 without a callback, so later answers do not
    // reach this layer.
    setResult(getResult().copyWithIndex(0, null));
    getResultFilter().clear();
    refreshListener.removeListener(this);
    if (!refreshListener.hasListeners()) {
      services.unregister(refreshListener);
    }

    // Remove vector tile refresher
    if ((overlay != null) && (host != null)) {
      host.getLayerManager().removeOverlay(overlay);
    }

    dialog = null;
    super.onDetach();
  }

  /**
   * The card on the map follows a selection made elsewhere, as from the card at the bottom; with
   * no place selected it goes.
   */
  @Override
  public void setSelectedIndex(int index) {
    super.setSelectedIndex(index);
    if (isBubbleVisible() && getCurrentItem() == null) {
      closeBubble();
    } else if (isBubbleVisible()) {
      refreshBubble();
    }
  }

  /**
   * A tap on the bubble first closes the shared details dialog, then opens actions; special
   * results go through notifyRouteChanged instead.
   */
  @Override
  public boolean onItemSelected(ViewItem command) {
    if (bubbleItem != null && command == bubbleItem) {
      if (DetailsLayer.detailsDialog != null) {
        DetailsLayer.detailsDialog.dismiss();
        DetailsLayer.detailsDialog = null;
      }
      if (getResult().isSpecialResult()) {
        notifyRouteChanged(9, null);
      } else {
        enterState(9, null);
      }
      logSelection(container.getSelectedIndex(), "s", "c", getSelectionLabel());
      return true;
    } else {
      return super.onItemSelected(command);
    }
  }

  /**
   * Commands 1 and 2 are off for opaque layers; others follow the base class.
   */
  @Override
  public boolean isCommandEnabled(int command) {
    switch (command) {
      case 1:
      case 2:
        return !getLayerSpec().isOpaque();
      default:
        return super.isCommandEnabled(command);
    }
  }

  @Override
  public void fillEvent(ItemSink event, Feature entity, int context) {
    super.fillEvent(event, entity, context);
    SearchResult result = getResult();
    if (result != null) {
      if (result.getContext() != null) {
        // The viewport is written from the context center, the result's tile counts and the
        // context zoom level.
        event.setViewport(PointCodec.writePointWithAccuracy(result.getContext().getCenter(),
            result.getTileX(), result.getTileY(),
            result.getContext().getZoom().getLevel()));
      }
      if (result.getQuery() != null) {
        event.setQuery(result.getQuery());
      }
      if (result.getOverrideTitle() != null) {
        event.setTitle(result.getOverrideTitle());
      }
      if (result.getLocationQuery() != null) {
        event.setLocationQuery(result.getLocationQuery());
      }
      // For contexts 4 and 15 the layer id and action 6 are set when layer info exists, else the
      // event is marked default.
      if (context == 4 || context == 15) {
        LayerInfo layerInfo = result.getLayerInfo();
        if (layerInfo != null) {
          event.setId(layerInfo.getSpec().getName());
          event.setAction(6);
        } else {
          event.setDefault(true);
        }
      }
      // For contexts 24 and 25 the count of refinements is set when there are any.
      if ((context == 25 || context == 24) &&
          result.getRefinements() != null && result.getRefinements().length != 0) {
        event.setCount(Integer.valueOf(result.getRefinements().length));
      }
      // Context 31 adds counts of places and non-empty places and the category of the place.
      if (context == 31 && entity != null) {
        Place place = (Place) entity;
        String r = UserEventReporter.joinFields(new String[] {
            "c=" + result.getFeatureCount(),
            "u=" + result.countNonEmpty(),
            "t=" + place.getCategoryText() });
        event.setStats(r);
      }
    }
    // A place of type 0 is identified by its uuid.
    if (entity != null
        && entity.getType() == 0) {
      event.setId(((Place) entity).getUuid());
    }
    // For a live layer the layer name replaces any id set above, as it is written last.
    if (getLayerSpec().isLive()) {
      event.setId(getLayerSpec().getName());
      event.setLayer(true);
    }
  }

  /**
   * Gets the index of the layer on which the entity is being shown.
   */
  public int getLayerIndex() {
    return layerIndex;
  }

  /**
   * Gets the index of the layer used for display purposes.
   */
  public int getDisplayLayerIndex() {
    // Special results use display layer 11 whatever their own index.
    return getResult().isSpecialResult() ? 11 : getLayerIndex();
  }

  /**
   * Marks the layer for repainting and makes it active.
   */
  @Override
  public void onDone() {
    setDirty(true);
    setActive(true);
  }

  /**
   * State is kept for every result except special-type ones.
   */
  @Override
  public boolean keepsState() {
    return !getResult().isSpecialType();
  }

  public boolean canRequest() {
    return AppConfig.getInstance().isSearchEnabled();
  }

  @Override
  public boolean isRefreshable() {
    return true;
  }

  /**
   * Only special-type results can be cleared.
   */
  public boolean canClear() {
    return getResult().isSpecialType();
  }

  public boolean hasContentId() {
    return false;
  }

  /**
   * The place must be listed and be the same object as one in the result.
   */
  public boolean isInList(Place place) {
    return place.isListed() && indexOfEntity(place) != -1;
  }

  /**
   * Get the index of the place in the result set.
   * @param place the place to look for
   * @return the index of the place, or -1 if it's not found
   */
  private int indexOfEntity(Place place) {
    SearchResult result = getResult();
    for (int i = 0; i < result.getFeatureCount(); i++) {
      // Compares by identity, so an equal but separate place is not found.
      if (result.getFeature(i) == place) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Get the index of the place as it appears in the place list.
   * @param place the place to look for
   * @return the index, or -1 if it's not found
   */
  public int getVisibleIndex(Place place) {
    SearchResult result = getResult();
    int index = indexOfEntity(place);
    // The place's index minus the result's first non-empty index is taken as a position among
    // listed places and mapped back through visibleToResultIndex.
    return index != -1 ? visibleToResultIndex(index - result.getFirstNonEmptyIndex()) : -1;
  }

  /**
   * Maps an index among listed places to the index in the result.
   * @param visibleIndex index among listed places
   * @return the result index, or -1 if it's out of bounds
   */
  private int visibleToResultIndex(int visibleIndex) {
    SearchResult result = getResult();
    // Counts down only on listed places: with listed flags no, yes, no, yes and an index of 1, it
    // passes 1 and returns 3.
    for (int i = 0; i < result.getFeatureCount(); i++) {
      if (getEntityAt(i).isListed()) {
        if (visibleIndex == 0) {
          return i;
        }
        visibleIndex--;
      }
    }
    return -1;
  }

  /**
   * Built once and shared by later calls.
   */
  public ItemHandler getInfoView() {
    if (infoView == null) {
      infoView = new ViewEventListener(this);
    }
    return infoView;
  }

  /**
   * Each shown selection is logged as viewed.
   */
  @Override
  protected void onSelectionShown() {
    super.onSelectionShown();
    logViewed();
  }

  @Override
  public void onComplete(GeocodeRequest locationUpdate) {
    // With no geocode result, the title is cleared and the list is left unchanged.
    if (locationUpdate.getResultCount() == 0) {
      selectedTitle = null;
    } else {
      selectedTitle = locationUpdate.getResult(0).getName();

      // Refresh the dialog if needed
      if (dialog != null && isListMode()) {
        ((PlaceResultsView) dialog).updateExtras(
            PlaceListFactory.formatNameLabel(
                selectedTitle,
                true));
      }
    }
  }

  /**
   * A header needs no location query, plus a sublabel or a location-based result whose request
   * place is close to the context center.
   */
  public boolean shouldShowHeader() {
    SearchResult result = getResult();
    // For a result that is not location based, the context center is not read here.
    boolean hasCurrentLocInPlaceList = result.isLocationBased() &&
      PlaceListFactory.isClose(result.getRequestPlace(),
                              result.getContext().getCenter());
    return StringUtil.isEmpty(result.getLocationQuery()) &&
      (!StringUtil.isEmpty(result.getSublabel()) || hasCurrentLocInPlaceList);
  }

  /**
   * Sends a new search request for the given query.
   * @param query
   * @param viewport
   * @param resultIndex
   */
  public void sendSearchRequest(String query,
      RouteRequest viewport, int resultIndex) {

    // Page size 0 with the given offset; the viewport parameter hides the field, so the layer's
    // own viewport is reached through this.viewport below.
    RequestBuilder builder =
        new RequestBuilder()
        .setStateRequestKey(query)
        .setPageSize(0)
        .setOffset(resultIndex)
        .setSortOrder(viewport)
        .setDirty(true)
        .setProductLevel("20")
        .setCallback(this)
        .setVerbose(getResult().isLocationBased())
        .setCacheable(true);

    // With a header, the sort center becomes the last location fix, or the request location when
    // there is no fix.
    if (shouldShowHeader()) {
      LocationFix location = host.getLocationTracker().getSource().getLastFix();
      GeoPoint fallbackCenterLoc = location != null ? location.getPoint()
          : getResult().getRequestLocation();
      builder.setSortOrder(this.viewport.getRequest().withCenter(fallbackCenterLoc));
    }

    host.submitSearch(builder.build());
  }

  /**
   * Cards show only while this layer is current and not on tablets: a named place first, else the
   * first expanded place, else the first place.
   */
  private void showCurrentEntity(SearchResult result) {
    if (host.getLayerManager().getCurrentLayer() == this
        && !AppConfig.getInstance().isTabletLayout()) {
      // Show the first named place.
      Place entity = findFirstNamedEntity(result);
      if (entity != null) {
        showEntityDialog(entity);
      } else if (hasExpandedEntity(result)) {
        showFirstAnnotated(result);
      } else {
        showAnnotationDialog(result);
      }
    }
  }

  /**
   * The first place with a non-empty msid, or null; each feature is cast to Place.
   */
  public Place findFirstNamedEntity(SearchResult result) {
    Place entity;
    for (int i = 0; i < result.getFeatureCount(); i++) {
      entity = (Place) result.getFeature(i);
      if (!StringUtil.isEmpty(entity.getMsid())) {
        return entity;
      }
    }
    return null;
  }

  /**
   * Logs event 26, hides any older card and starts the card timer.
   */
  private void showEntityDialog(Place entity) {
    recordAction(26);
    BackOnClickHandler callback = new BackOnClickHandler(this);

    if (activeDialog != null) {
      activeDialog.hide();
    }

    dialogStartTime = System.currentTimeMillis();
    activeDialog =
        new ImageTextCardView(InviteDialog.getInstance().getButtonContainer(), callback,
            this,
            entity);
  }

  /**
   * Builds a layer spec for displaying the entity on the map.
   * @param place
   * @return
   */
  private LayerSpec buildRouteLayer(Place place) {
    // The place's layer name fills fields 2 and 3, and field 1 holds the msid with a prefix.
    ProtoBuf layerProto = new ProtoBuf(Buffer4.LAYER_TYPE);
    String name = place.getLayerName();
    layerProto.setString(2, name);
    layerProto.setString(3, name);
    layerProto.setString(1, "msid:"
        + place.getMsid());
    layerProto.setBool(16, true);
    layerProto.setInt(5, 0);
    layerProto.addBytes(17, place.getBounds());
    // The nested proto carries the trace id, service reference, vendor code, service name and
    // report code in fields 1 to 5, and is added as field 23.
    ProtoBuf traceControlsBuf = new ProtoBuf(Buffer4.REPORT_TYPE);
    traceControlsBuf.setString(1,
        place.getTraceId());

    traceControlsBuf.setString(2,
        place.getServiceReference());

    traceControlsBuf.setString(3,
        place.getVendorCode());

    traceControlsBuf.setString(4,
        place.getServiceName());

    traceControlsBuf.setString(5,
        place.getReportCode());

    layerProto.addProtoBuf(23, traceControlsBuf);
    return new LayerSpec(layerProto);
  }

  /**
   * @return whether the search result has an expanded entity
   */
  public boolean hasExpandedEntity(SearchResult result) {
    return indexOfExpandable(result) != -1;
  }

  /**
   * The index of the first expanded place, or -1; each feature is cast to Place.
   */
  public int indexOfExpandable(SearchResult result) {
    for (int i = 0; i < result.getFeatureCount(); i++) {
      if ((((Place) result.getFeature(i)).isExpanded())) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Adds two lines, or four when the display is not compact: title with rating, a detail line,
   * then reference and vendor code.
   */
  public void addEntityLines(Place place, List allLines) {
    String title = place.isListed() && place.getDisplayName() != null ? place
        .getDisplayName() : place.getName();
    allLines.add(StyledString.plain(place.hasRating() ? (title + " " + Place
        .formatRating(place.getRating().getRatioOctaFive()))
        : title, StyleType.ENTRY_TITLE));
    StyledString line;
    // The detail line prefers distance for placed places, then address, then service name.
    if (place.getLocation() != null) {
      line = StyledString.plain(" - " + place.getDistanceText(), StyleType.ENTRY_DETAIL);
    } else if (!StringUtil.isEmpty(place.getAddress())) {
      line = StyledString.plain(" - " + place.getAddress(), StyleType.ENTRY_SUBTITLE);
    } else {
      line = StyledString.plain(" - " + place.getServiceName(), StyleType.ENTRY_SUBTITLE);
    }
    allLines.add(line);

    if (!DisplayConfig.current.isCompact()) {
      StyledString pinpointIdLine = StyledString.plain(place.getServiceReference(), StyleType.ENTRY_DETAIL);
      allLines.add(pinpointIdLine);
      pinpointIdLine = StyledString.plain(" " + place.getVendorCode(), StyleType.ENTRY_DETAIL);
      allLines.add(pinpointIdLine);
    }
  }

  /**
   * Shows an info card for the first result.
   * @param result search result
   * @return whether the info card is shown
   */
  private boolean showAnnotationDialog(SearchResult result) {
    // Works only on the first feature, which must exist and be listed.
    Place place = (Place) result.getFeature(0);
    if (place == null || !place.isListed()) {
      return false;
    }

    // The category image is looked up only for placed places and without starting a fetch.
    Glyph categoryMarker = place.getLocation() != null ? getPlaceImage(place,
        false) : null;

    ResultCodeHandler callback = new ResultCodeHandler(this);
    if (activeDialog != null) {
      activeDialog.hide();
    }
    dialogStartTime = System.currentTimeMillis();
    // Card layout uses the place info card; otherwise the service list card with the image.
    if (AppConfig.getInstance().isCardLayoutEnabled()) {
      activeDialog = new PlaceInfoCard(InviteDialog.getInstance().getButtonContainer(),
          callback, place,
          place.hasParking(),
          place.hasTransitInfo());
    } else {
      activeDialog = new ServiceListCard(InviteDialog.getInstance().getButtonContainer(),
          callback,
          this,
          place, categoryMarker);
    }
    return true;
  }

  /**
   * Shows a card anchored at the expandable entity.
   * @param expandableIndex the index of the expandable entity
   */
  private void showSimpleDialog(int expandableIndex, Place place) {
    // The handler keeps the index of the expandable place; the card shows without an image.
    ModeSelectHandler callback = new ModeSelectHandler(this,
        expandableIndex);
    if (activeDialog != null) {
      activeDialog.hide();
    }
    dialogStartTime = System.currentTimeMillis();
    activeDialog = new ServiceListCard(InviteDialog.getInstance().getButtonContainer(),
        callback, this,
        place, null);
  }

  /**
   * Shows a card anchored at the first expanded entity.
   * @param result
   */
  private void showFirstAnnotated(SearchResult result) {
    int entityIndex = indexOfExpandable(result);
    if (entityIndex != -1) {
      showSimpleDialog(entityIndex, (Place) result.getFeature(entityIndex));
    }
  }

  /**
   * A zero start time marks that no card is up.
   */
  final void dismissDialog() {
    if (activeDialog != null) {
      activeDialog.hide();
      activeDialog = null;
      dialogStartTime = 0L;
    }
  }

  private void dismissExpiredDialog() {
    long timeout =
        DIALOG_TIMEOUT_MS;
    // With no card, the start time is 0, so the test passes and dismissDialog does nothing.
    if (Config.getInstance().getClock().currentTimeMillis() >
        dialogStartTime + timeout) {
      dismissDialog();
    }
  }

  /**
   * Shows a banner for this result.
   */
  private void showInfoBanner() {
    if (headerDialog != null) {
      headerDialog.hide();
    }

    // With nothing loaded, the result's panel of feature 5 shows instead and no banner is created.
    if (getResult().getLoadedCount() == 0) {
      host.getWizardManager().showSearchResult(getResult(), this, 5);
      return;
    }

    // The banner stays for 15 seconds from now.
    headerExpireTime = Config.getInstance().getClock().currentTimeMillis()
        + 15000L;
    ItemSelectionListener callback;
    StyledString styledString;
    // Location-based results name their subtitle in the banner and use one handler; others show a
    // fixed text with another.
    if (getResult().isLocationBased()) {
      callback = new ActionSixHandler(this);
      styledString = StyledString.plain(
          StringResources.getString(233) + getResult().getSubtitle(),
          StyleType.BANNER);
    } else {
      callback = new ActionFiveHandler(this);
      styledString = StyledString.plain(
          StringResources.getString(234),
          StyleType.BANNER);
    }

    headerDialog = new NoticeCard(InviteDialog.getInstance().getButtonContainer(),
        callback, styledString);
    UserEventReporter.logEventWithTag(
        56, "v");
  }

  /**
   * A zero expiry marks that no banner is up.
   */
  final void dismissHeader() {
    if (headerDialog != null) {
      headerDialog.hide();
      headerDialog = null;
      headerExpireTime = 0L;
    }
  }

  private void dismissHeaderIfExpired() {
    // With no banner the expiry is 0, so this passes; a special-type result is then removed at the
    // first redraw or viewport change with no live banner.
    if (Config.getInstance().getClock().currentTimeMillis() > headerExpireTime) {
      dismissHeader();
      if (getResult().isSpecialType()) {
        // clear the result
        host.getLayerManager().removeLayer(this);
      }
    }
  }

  /**
   * The collector is stopped once; a time of 0 or less is not logged, but statsSent is still set.
   */
  public void reportStats() {
    if (!statsSent && statsCollector != null) {
      statsCollector.stop();
      int statsTime = statsCollector.getLast();
      if (statsTime > 0) {
        UserEventReporter.logEventWithDetail(
          2,
          "stat",
          UserEventReporter.joinFields(new String[]{ "s=a",
          "t=" + statsTime
          }));
      }
      statsSent = true;
    }
  }

  /**
   * The share link is built from the whole result.
   */
  @Override
  public String getShareUrl() {
    return PlaceText.getUrl(getResult());
  }

  /**
   * Shows the query for debugging output.
   */
  @Override
  public String toString() {
    return "[SearchLayer: " + getResult().getQuery() + "]";
  }
}
