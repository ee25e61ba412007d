package app.layer;

import com.google.googlenav.ui.view.ViewOverlay;
import android.graphics.Rect;
import com.google.googlenav.Place;
import geo.Destination;
import com.google.googlenav.ItemLabel;
import directions.DirectionsRoute;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.Stop;
import com.google.googlenav.TipList;
import android.content.res.Configuration;
import android.graphics.Point;

import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.Painter;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.ItemProvider;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.OverlayItem;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.view.ViewItem;

import geo.GeoPoint;
import geometry.Bounds;
import handler.ControllerHandler;
import geo.LayerContext;
import geo.LayerServices;
import geo.MapGesture;
import geo.ZoomLevel;
import graphics.Glyph;
import input.DialogResult;
import input.TouchEvent;
import log.UserEventReporter;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

/**
 * Base of the layers that show features on the map. A dirty layer is drawn again on the next
 * pass. Each layer keeps the host screen, the map's services and view, its overlay controller
 * and the container of the items it shows.
 */
public abstract class Layer implements EventHandler, ItemSelectionListener, ItemProvider {
  protected final UiHost host;
  protected final LayerServices services;
  protected final LayerContext viewport;
  protected final LayerController controller;

  /**
   * The items the layer shows; layers built without one set it later.
   */
  protected Container container;

  /**
   * Scratch point that drawing code projects map points into; used on the drawing thread only.
   */
  protected final Point point = new Point();

  private boolean dirty;

  /** Told when the layer's items change, so the map can mark them anew; null for none. */
  private LayerVisitor visitor;
  private boolean active;

  /**
   * The state the layer was last moved to, such as 7 for an item's details or 8 for the list.
   */
  private int state;

  /** Set once the user has opened a link of the place details that the layer provides. */
  private boolean linkClicked;

  protected Layer(UiHost host, LayerServices services, LayerContext viewport,
      LayerController controller) {
    this(host, services, viewport, controller, null);
  }

  protected Layer(UiHost host, LayerServices services, LayerContext viewport,
      LayerController controller, Container container) {
    this.host = host;
    this.services = services;
    this.viewport = viewport;
    this.controller = controller;
    this.container = container;
  }

  public void setLinkClicked(boolean linkClicked) {
    this.linkClicked = linkClicked;
  }

  public UiHost getUiHost() {
    return host;
  }

  public LayerServices getServices() {
    return services;
  }

  public LayerContext getViewport() {
    return viewport;
  }

  public boolean isDirty() {
    return dirty;
  }

  /**
   * Returns whether the layer was dirty, and clears the flag so each change is reported once.
   */
  protected boolean checkAndClearDirty() {
    boolean wasDirty = dirty;
    dirty = false;
    return wasDirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Tells the layer that its items changed, so it is drawn again.
   */
  public void notifyChanged() {
    setDirty(true);
    if (visitor != null) {
      visitor.onLayerRemoved(this);
    }
  }

  public void setVisitor(LayerVisitor visitor) {
    this.visitor = visitor;
  }

  /**
   * Has the layer drawn again; layers that fetch their content fetch it anew.
   */
  public void refresh() {
    setDirty(true);
  }

  /**
   * Returns the kind of layer, such as 0 for search results or 13 for a location bubble.
   */
  public abstract int getLayerType();

  /**
   * A layer is suppressed only where a subclass says so.
   */
  public boolean isSuppressed() {
    return false;
  }

  /**
   * Returns whether the layer handled the action, such as a menu or dialog command with its
   * parameter and data; the base handles none.
   */
  public boolean handleAction(int action, int param, Object data) {
    return false;
  }

  /**
   * Returns whether the layer handled the pressed key; the base handles none.
   */
  protected boolean handleKey(TouchEvent event) {
    return false;
  }

  /**
   * Returns whether the layer handled the released key; the base handles none.
   */
  protected boolean onKeyReleased(TouchEvent event) {
    return false;
  }

  /**
   * Returns whether the layer handled a navigation key, '4' for back and '6' for next; the base
   * handles none.
   */
  public boolean onKeyDown(TouchEvent event) {
    return false;
  }

  /**
   * Offers the key to the layer, as the host dispatches it: a navigation key first, then the press
   * or the release; returns whether the layer handled it.
   */
  public boolean dispatchKey(TouchEvent event) {
    return onKeyDown(event) || (event.isReleased() ? onKeyReleased(event) : handleKey(event));
  }

  /**
   * Returns whether the layer takes the command; the base takes none.
   */
  public boolean isCommandEnabled(int command) {
    return false;
  }

  public boolean handle(int what, int arg1, Object arg2) {
    return handleAction(what, arg1, arg2);
  }

  /**
   * Returns whether the layer handled the click on one of its views; the base handles none.
   */
  public boolean onItemSelected(ViewItem item) {
    return false;
  }

  public boolean onItemLongPressed(ViewItem item) {
    return false;
  }

  public void onTitleSelected() {
  }

  public String getTitle() {
    return null;
  }

  public CharSequence getSubtitle() {
    return null;
  }

  public Glyph getIcon() {
    return null;
  }

  /**
   * The number of the layer's own icon, 0 for none; not a resource id.
   */
  protected int getIconId() {
    return 0;
  }

  /**
   * Returns the icon shown in the title bar, 0 for the default.
   */
  public int getIconResId() {
    return 0;
  }

  /**
   * Returns the options menu of the layer; a layer without its own menu shows the main menu.
   */
  public int getMenuResId() {
    return com.google.android.apps.mapt.R.menu.main;
  }

  public String getMenuTitle() {
    return getTitle();
  }

  public int getLayerId() {
    return -1;
  }

  public int getPriority() {
    return 0;
  }

  public int getViewHeight() {
    return 0;
  }

  public boolean isTrafficAvailable() {
    return false;
  }

  public boolean canPage() {
    return false;
  }

  public Container getContainer() {
    return container;
  }

  /**
   * Selects the item at the index of the layer's items and has the layer drawn again.
   */
  public void setSelectedIndex(int index) {
    if (container != null) {
      container.setSelectedIndex(index);
    }
    setDirty(true);
  }

  /**
   * Takes the items to show and has the layer drawn again.
   */
  protected void setContainer(Container container) {
    this.container = container;
    setDirty(true);
  }

  /**
   * Starts the layer's work, such as listening to its sources; returns whether it started.
   */
  public boolean activate() {
    setActive(true);
    return true;
  }

  /**
   * Undoes {@link #activate}.
   */
  public void deactivate() {
    setActive(false);
  }

  protected void onInit() {
  }

  protected void onActivate() {
    activate();
  }

  public void onStart() {
  }

  public void onStop() {
  }

  protected void onPause() {
  }

  protected void onResume() {
  }

  protected void onShow() {
  }

  protected void onHide() {
  }

  protected void onVisibilityChanged(boolean visible) {
    setDirty(true);
  }

  /**
   * Back or up on a dialog whose listener the layer is (its list, its page): the layer steps back.
   */
  public void reset() {
    goBack();
  }

  protected void onDetach() {
  }

  protected void onDestroy() {
  }

  public void goBack() {
  }

  protected void acquireResources() {
  }

  protected void releaseResources() {
  }

  protected void clearSelection() {
  }

  /** Puts the layer's own overlays on the map, as when it is shown; the base has none. */
  public void attachOverlays() {
  }

  /** Takes the layer's own overlays off the map again. */
  public void detachOverlays() {
  }

  /**
   * Runs what waits for the layer's data; returns whether anything ran.
   */
  protected boolean processPending() {
    return false;
  }

  /**
   * Makes the handler of the commands that reach the layer through its controller; a layer that
   * handles them itself has none.
   */
  protected ControllerHandler createHandler() {
    return null;
  }

  /**
   * Whether the layer's state is saved with the others.
   */
  protected boolean keepsState() {
    return false;
  }

  /**
   * Reads the state that {@link #writeState} wrote; returns whether it was restored.
   */
  protected boolean readState(DataInput in) throws IOException {
    return false;
  }

  protected void writeState(DataOutput out) throws IOException {
  }

  protected boolean hasTitle() {
    return true;
  }

  protected boolean hasHeader() {
    return false;
  }

  protected boolean hasFooter() {
    return false;
  }

  protected boolean isSelectable() {
    return true;
  }

  protected boolean isScrollable() {
    return true;
  }

  public boolean isDraggable() {
    return false;
  }

  /**
   * Whether the gesture may drag or fling the map while the layer shows; a layer lets both
   * through unless it holds the map still.
   */
  public boolean canDrag(MapGesture gesture) {
    return true;
  }

  public boolean canFling(MapGesture gesture) {
    return true;
  }

  public boolean isCacheable() {
    return false;
  }

  public boolean isSearchable() {
    return false;
  }

  public boolean supportsRotation() {
    return true;
  }

  /**
   * Draws the layer where it shows; the base draws its content.
   */
  public void paintIfVisible(ClipState clip) {
    drawContent(clip);
  }

  /**
   * Lays out what the layer draws before the pass that paints it.
   */
  protected void renderIfVisible(ClipState clip) {
  }

  protected void drawContent(ClipState clip) {
  }

  /**
   * The offsets of a feature's bubble or label from its point, in pixels.
   */
  public int getLeftOffset(Feature feature) {
    return 0;
  }

  public int getTopOffset(Feature feature) {
    return 0;
  }

  public int getOffset(Feature feature) {
    return 0;
  }

  public int getLeftInset(Feature feature) {
    return 0;
  }

  /**
   * The range of the feature's items that the layer shows.
   */
  public int getMinIndex(Feature feature) {
    return 0;
  }

  public int getMaxIndex(Feature feature) {
    return 0;
  }

  /**
   * The drawing level of the feature's marker and its order within the level.
   */
  public int getItemLevel(Feature feature) {
    return 0;
  }

  public int getItemOrder(Feature feature) {
    return 0;
  }

  /**
   * The size of the feature's marker and its inset from the top, in pixels.
   */
  protected int getWidth(Feature feature) {
    return 0;
  }

  protected int getHeight(Feature feature) {
    return TextFormatter.getInstance().getMarkerHeight(feature.getType());
  }

  protected int getTopInset(Feature feature) {
    return 0;
  }

  /**
   * Draws the feature's marker standing on its point: the plain result marker; a feature without
   * a point gets none.
   */
  protected void drawFeature(ClipState clip, Feature feature) {
    if (feature.getLocation() != null) {
      services.toScreen(feature.getLocation(), point);
      ItemLabel.draw(ItemLabel.bottomCentered(
          TextFormatter.getInstance().getDefaultIcon().getGlyph('0')), clip, point.x, point.y);
    }
  }

  /**
   * Draws the text of the placemark at the index through the painter; the base adds none.
   */
  public void drawPlacemark(Painter painter, Feature marker, int index) {
  }

  /**
   * Returns the index of the item at the point, the nearest of the layer's located items within a
   * finger's reach (DirectionsLayer.snapDistance), -1 where none is.
   */
  public int findPlacemarkIndex(GeoPoint point) {
    Vector hits = new Vector();
    collectPlacemarks(hits, point, DirectionsLayer.snapDistance * DirectionsLayer.snapDistance);
    FeatureHit nearest = null;
    for (int i = 0; i < hits.size(); i++) {
      FeatureHit hit = (FeatureHit) hits.elementAt(i);
      if (nearest == null || hit.getPixelDistanceSquared() < nearest.getPixelDistanceSquared()) {
        nearest = hit;
      }
    }
    return nearest == null ? -1 : nearest.getIndex();
  }

  /**
   * The indoor level that the item at the point stands in, the first when it stands in several;
   * null when no item is at the point or it stands in none.
   */
  public Bounds findNearest(GeoPoint point) {
    int index = findPlacemarkIndex(point);
    Feature item = index < 0 ? null : container.getFeature(index);
    if (item == null || item.getBoundsList().isEmpty()) {
      return null;
    }
    return item.getBoundsList().get(0);
  }

  /**
   * Adds to the list the layer's located items within the pixel distance (squared, as
   * {@link #getDistance} gives it) of the point.
   */
  public void collectPlacemarks(Vector hits, GeoPoint point, int maxPixelDistance) {
    for (int i = 0; container != null && i < container.getFeatureCount(); i++) {
      collectPlacemark(hits, i, point, maxPixelDistance);
    }
  }

  /**
   * Adds the item at the index to the list where it is located within the pixel distance
   * (squared) of the point.
   */
  protected void collectPlacemark(Vector hits, int index, GeoPoint point, int maxPixelDistance) {
    Feature item = container.getFeature(index);
    long distance = item == null ? Long.MAX_VALUE : getDistance(item, point);
    if (distance < maxPixelDistance) {
      hits.add(FeatureHit.create(this, item, index, distance));
    }
  }

  /**
   * Adds to the list the items the layer shows around the anchor at the zoom level; the base has
   * none.
   */
  public void addItems(Vector items, GeoPoint anchor, int zoomLevel) {
  }

  public CharSequence getDescription() {
    return null;
  }

  public LayerSpec getLayerSpec() {
    return null;
  }

  protected void createDialog() {
  }

  protected boolean supportsZoom() {
    return true;
  }

  public boolean isClickable() {
    return true;
  }

  public boolean isEditable() {
    return false;
  }

  public boolean isDismissible() {
    return true;
  }

  public boolean isRefreshable() {
    return false;
  }

  /**
   * Returns the shapes the layer lays over the map, null for none.
   */
  public LayerRecord[] getRecords() {
    return null;
  }

  /** The layer's shapes, as the layer controller of the tile map draws them over the map. */
  @Override
  public OverlayItem[] getItems() {
    return getRecords();
  }

  /**
   * Moves the layer to the state, such as list or details, with the data the state shows.
   */
  protected void enterState(int state, Object data) {
    this.state = state;
    setDirty(true);
  }

  /**
   * Sets the display state of the layer's items, such as 1 while one item is shown, and has the
   * layer drawn again.
   */
  public void setState(int state) {
    if (container != null) {
      container.setFetchState((byte) state);
    }
    setDirty(true);
  }

  /**
   * The item selected in the container, or null when none is.
   */
  public Feature getCurrentItem() {
    return container == null ? null : container.getSelectedFeature();
  }

  /**
   * The indoor level that the current item stands in, the first when it stands in several; null
   * when no item is selected or it stands in none.
   */
  public Bounds getBounds() {
    Feature item = getCurrentItem();
    if (item == null || item.getBoundsList().isEmpty()) {
      return null;
    }
    return item.getBoundsList().get(0);
  }

  protected void logPair(String serverLogPrefix, String pair) {
    UserEventReporter.logEventWithDetail(4,
        "v", UserEventReporter.joinFields(new String[]{"v=" + serverLogPrefix, "s=" + pair}));
  }

  /**
   * Returns how many pixels the selected item sits below the center when the map centers on it,
   * 0 for the center itself.
   */
  protected int getScrollOffset() {
    return 0;
  }

  /**
   * Moves the map to the selected item at the zoom level, at once when jump is set, else
   * animated. Nothing moves while no item with a location is selected.
   */
  protected void centerOnSelection(boolean jump, ZoomLevel level) {
    Feature item = container == null ? null : container.getSelectedFeature();
    if (item == null || item.getLocation() == null) {
      return;
    }
    GeoPoint center = item.getLocation().offsetByPixels(0, -getScrollOffset(), level);
    if (jump) {
      viewport.setCenterAndZoom(center, level);
    } else {
      viewport.centerOn(center, level);
    }
  }

  protected void centerOnSelection() {
    centerOnSelection(false, viewport.getZoom());
  }

  /**
   * Returns the link that shares what the layer shows, or null where it shares nothing.
   */
  public String getShareUrl() {
    return null;
  }

  protected boolean isDetailMode() {
    return state == 7;
  }

  protected boolean isListMode() {
    return state == 8;
  }

  /** Whether the layer shows the page of the place whose card was tapped on the map. */
  protected boolean isCardPageMode() {
    return state == 9;
  }

  protected void onSelectionShown() {
  }

  /**
   * Draws the layer again, stepping forward or back through its items.
   */
  protected void redraw(boolean forward) {
    setDirty(true);
  }

  /**
   * Releases what the layer holds; a forced dispose drops its saved state too.
   */
  public void dispose(boolean force) {
    releaseResources();
  }

  protected void onLeaveMap() {
  }

  protected void onReturnToMap() {
  }

  public boolean showsMapControls() {
    return true;
  }

  protected boolean showsPaging() {
    return true;
  }

  protected boolean hasMultipleResults() {
    return container != null && container.getFeatureCount() > 1;
  }

  /**
   * Whether the layer's data is there to show.
   */
  public boolean isReady() {
    return true;
  }

  public boolean isEnabled() {
    return true;
  }

  /**
   * Whether the layer is in the middle of something, such as an open panel, so that other layers
   * wait with their actions.
   */
  public boolean isBusy() {
    return false;
  }

  public boolean isVisible() {
    return isActive();
  }

  protected boolean isBackEnabled() {
    return true;
  }

  public int getSecondaryIconId() {
    return 0;
  }

  protected void onLayoutChanged() {
    setDirty(true);
  }

  /**
   * Follows a change of the screen's configuration, such as its orientation; the base does
   * nothing.
   */
  public void onConfigurationChanged(Configuration configuration) {
  }

  public void onUpdate() {
  }

  protected void finishLoad() {
  }

  public void resetPending() {
  }

  /**
   * Follows a change of the host's state, such as a wizard step ending; the base does nothing.
   */
  public void updateState() {
  }

  /**
   * Whether the layer is left out of the saved stack of layers.
   */
  public boolean isTransient() {
    return false;
  }

  /**
   * Returns whether the layer handled a press on the map, a long one or one that did not move.
   */
  protected boolean onLongPress(DialogResult touch, boolean nonMovement) {
    return false;
  }

  /**
   * The squared distance in pixels, at the map's zoom, from the feature's point to the given
   * point, as {@link FeatureHit} takes it. A feature without a location is never near.
   */
  protected long getDistance(Feature feature, GeoPoint point) {
    GeoPoint location = feature.getLocation();
    if (location == null) {
      return Long.MAX_VALUE;
    }
    ZoomLevel zoom = viewport.getZoom();
    long dx = location.getX(zoom) - point.getX(zoom);
    long dy = location.getY(zoom) - point.getY(zoom);
    return dx * dx + dy * dy;
  }

  /**
   * The bubble shown over the map for the selected item, or null while none is shown.
   */
  protected ViewOverlay bubbleItem;

  protected boolean isBubbleVisible() {
    return bubbleItem != null;
  }

  /**
   * Hides the bubble, if one is shown.
   */
  protected void closeBubble() {
    if (bubbleItem != null) {
      bubbleItem.hide();
      bubbleItem = null;
    }
  }

  /**
   * Replaces the bubble with a new one that the view provider of the layer's type builds for the
   * current selection. Types without a provider show none.
   */
  protected void refreshBubble() {
    closeBubble();
    if (listener != null) {
      listener.onLayerAttached(this);
    }
    ViewProvider provider =
        LayerFactory.getInstance().createLayer(this, host.getDataManager().getMediaCache());
    if (provider != null) {
      bubbleItem = provider.createView();
      if (bubbleItem != null) {
        bubbleItem.show();
        if (listener != null) {
          listener.onLayerViewAttached(this, bubbleItem);
        }
      }
    }
  }

  /**
   * Stands the bubble, as each frame is drawn, with the middle of its bottom on the selected
   * item's point on the screen, moved by the layer's offsets for the item.
   */
  protected void updateBubble(ClipState clip) {
    Feature item = bubbleItem == null ? null : getCurrentItem();
    if (item != null && item.getLocation() != null) {
      services.toScreen(item.getLocation(), point);
      point.offset(getLeftOffset(item), getTopOffset(item));
      bubbleItem.updatePosition(point, clip);
    }
  }

  /** Told when the layer's bubble is replaced and when its new view is shown; null for none. */
  private LayerAttachListener listener;

  public void setListener(LayerAttachListener listener) {
    this.listener = listener;
  }

  /**
   * The vertical offset in pixels, negative upward, from the selected item's point to the middle
   * of its marker and bubble together; 0 while no bubble shows.
   */
  protected int getBubbleOffset() {
    Feature item = getCurrentItem();
    if (bubbleItem == null || item == null) {
      return 0;
    }
    return -(getHeight(item) + bubbleItem.measure()[1]) / 2;
  }

  /**
   * The map center that shows the point as {@link #centerOnSelection} shows the selection, with
   * room for the bubble.
   */
  protected GeoPoint getBubbleCenter(GeoPoint point, ZoomLevel level) {
    return point.offsetByPixels(0, -getScrollOffset(), level);
  }

  /**
   * Whether the host follows a route, as while navigating.
   */
  protected boolean isNavigating() {
    return host.isNavigating();
  }

  /** The level a layer's place is shown at: on the map only. */
  protected static final byte LEVEL_MAP = 0;
  /** The place is open over the map. */
  protected static final byte LEVEL_PLACE = 1;
  /** The place is open with its details at once. */
  protected static final byte LEVEL_DETAILS = 2;

  /** The level the layer shows its place at; saved with its state and restored through initLevel. */
  private byte level = LEVEL_MAP;

  /** Sets the level that a new or restored layer starts at, before it is shown. */
  public void initLevel(byte level) {
    this.level = level;
  }

  /** Moves the layer to the level and has it drawn again. */
  protected void setLevel(byte level) {
    this.level = level;
    setDirty(true);
  }

  /** Whether back can return the layer to the map level, which it can from any other level. */
  protected boolean isReturnable() {
    return level != LEVEL_MAP;
  }

  /** Whether the layer's place is open over the map, with its details or without. */
  protected boolean isPlaceOpen() {
    return level >= LEVEL_PLACE;
  }

  /** Whether the layer opens its place with the details at once. */
  protected boolean isAutoOpen() {
    return level == LEVEL_DETAILS;
  }

  /**
   * Whether the feature's marker, drawn centred above its point and without its top inset, covers
   * the given point on the screen. The box, when one is given, receives the marker's bounds.
   */
  protected boolean hits(Feature feature, GeoPoint target, Rect box) {
    GeoPoint location = feature.getLocation();
    if (location == null) {
      return false;
    }
    Point marker = new Point();
    services.toScreen(location, marker);
    int left = marker.x - getWidth(feature) / 2;
    int top = marker.y - getHeight(feature) + getTopInset(feature);
    Rect bounds = box != null ? box : new Rect();
    bounds.set(left, top, left + getWidth(feature), marker.y);
    Point touch = new Point();
    services.toScreen(target, touch);
    return bounds.contains(touch.x, touch.y);
  }

  /**
   * Logs an action taken on the item at the index, with the way it was taken (such as "k" for a
   * key), in the same view event that logPair uses.
   */
  protected void logAction(int index, String action, String source) {
    UserEventReporter.logEventWithDetail(4, action,
        UserEventReporter.joinFields(new String[] {"i=" + index, "s=" + source}));
  }

  /** Steps back from a step opened over the layer, as the back state that it pushed gives. */
  public void dismiss() {
    goBack();
  }

  /**
   * The width of the map that the panel beside it covers, which a view fitted to the map leaves
   * out: the layer's list panel on a tablet when it shows one, none on a phone.
   */
  protected int getViewWidth(boolean besidePanel) {
    return besidePanel && AppConfig.getInstance().isTabletLayout()
        ? TextFormatter.getInstance().getPopupWidth() : 0;
  }

  /** The layer is the current one again, as the layer over it closed: it is drawn anew. */
  public void onReselected() {
    setDirty(true);
  }

  /** Whether the layer offers directions to the destination: it needs a point to go to. */
  public boolean canShowDirections(Destination destination) {
    return destination != null && destination.getLocation() != null;
  }

  /**
   * Whether the directions to the destination can also be sent to the user's phone: the selected
   * place must allow it.
   */
  public boolean canSendDirectionsToPhone(Destination destination) {
    Feature item = getCurrentItem();
    return canShowDirections(destination) && item instanceof Place
        && ((Place) item).canSendToPhone();
  }

  /**
   * The label the map draws for the feature at index: the place's own icon, centered; else, for a
   * feature with a point, the plain result marker standing on it, as drawFeature draws it; null
   * for none.
   */
  public ItemLabel getItemLabel(int index) {
    Feature feature = getContainer().getFeature(index);
    if (feature instanceof Place && ((Place) feature).hasIcon()) {
      return ItemLabel.centered(((Place) feature).getIcon());
    }
    return feature != null && feature.getLocation() != null ? ItemLabel.bottomCentered(
        TextFormatter.getInstance().getDefaultIcon().getGlyph('0')) : null;
  }

  /**
   * Whether directions between the user and the point can be asked for: the point is known and so
   * is where the user is (the location tracker has a fix it can go by).
   */
  public boolean isNearby(GeoPoint point) {
    return point != null && host.getLocationTracker().isNearby();
  }

  /** Whether the point is where the user is now. */
  public boolean isAtLocation(GeoPoint point) {
    return point != null && point.equals(host.getLocationTracker().getCurrentLocation());
  }

  /** Whether the point is where the route that the map shows ends. */
  public boolean isAtDestination(GeoPoint point) {
    DirectionsRoute route = host.getActiveRoute();
    return point != null && route != null && route.getEnd() != null
        && point.equals(route.getEnd().getPoint());
  }

  /**
   * Whether navigation in the travel mode (0 drives, as the 604 action does) is offered for the
   * layer's item with the id, a place or a station's stop: navigation must be on and the item must
   * have a location. An id that no item has gets none.
   */
  public boolean isEnabled(String id, int travelMode) {
    if (id == null || !AppConfig.getInstance().isNavigationEnabled()) {
      return false;
    }
    for (int i = 0; container != null && i < container.getFeatureCount(); i++) {
      Feature feature = container.getFeature(i);
      String featureId = feature instanceof Stop && ((Stop) feature).getView() instanceof TipList
          ? ((TipList) ((Stop) feature).getView()).getId()
          : feature instanceof Place ? ((Place) feature).getId() : null;
      if (id.equals(featureId)) {
        return feature.getLocation() != null;
      }
    }
    return false;
  }
}
