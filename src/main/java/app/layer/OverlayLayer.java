/*
 * Detail layer that shows a single place, and for a transit place also its line. The constructor
 * chooses the container. A transit place gets a TransitStepLayer with its first step selected plus
 * a PlacemarkHelper. Any other place gets a SingleEntryContainer, and overlay stays null. Back
 * handling tries the host's back stack first, then returnToMap, then the returnable level. Type
 * 15, without zoom, scrolling, title, refresh or dismissal, and its draw methods are empty.
 */
package app.layer;

import app.handler.DefaultOverlayHandler;
import app.handler.OverlayHandler;
import input.TouchEvent;
import log.UserEventReporter;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;
import util.StringUtil;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.Place;
import com.google.googlenav.SingleEntryContainer;
import com.google.googlenav.TransitLine;
import com.google.googlenav.TransitStepLayer;
import com.google.googlenav.capabilities.CapabilityChecker;
import com.google.googlenav.layer.PlacemarkHelper;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.settings.DirectionsAction;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.BackState;

/**
 * Overlay transit detail pages.
 */
public class OverlayLayer extends DetailsLayer {

  private final PlacemarkHelper overlay;
  private final boolean interactive;
  private final boolean returnToMap;

  public OverlayLayer(UiHost mapView, LayerServices layerServices, LayerContext layerContext,
      LayerController layerController, LayerOptions options, Place place, boolean interactive,
      byte returnToLevel, boolean returnToMap) {
    super(mapView, layerServices, layerContext, layerController);
    // getMapLayer's cast holds only after this branch. With a SingleEntryContainer it throws
    // ClassCastException.
    if (place.isTransit()) {
      TransitLine line = (TransitLine) place;
      LayerSpec spec = new LayerSpec(line.getLines());
      overlay = new PlacemarkHelper(this, spec);
      TransitStepLayer layer = new TransitStepLayer(spec, options,
          layerServices, layerContext);
      layer.setTransitLine(line);
      layer.setSelectedIndex(0);
      container = layer;
    } else {
      overlay = null;
      container = new SingleEntryContainer(place);
    }
    this.interactive = interactive;
    this.returnToMap = returnToMap;
    // The place's page, as a search's place has one.
    viewFactory = new PageFactory(this);
    // The layer starts at the caller's level and is expanded at once only when isAutoOpen is true.
    initLevel(returnToLevel);
    if (isAutoOpen()) {
      setExpanded(true);
    }
    
  }

  @Override
  protected void setContainer(Container container) {
    this.container = container;
  }

  /**
   * Whether going back to the entry leaves this layer: an entry that holds this layer's own
   * content would only show it again.
   */
  private boolean isValidTarget(BackState target) {
    return target.getContext() != container;
  }

  /**
   * How many of the layer's entries stand at the feature's location, the feature among them.
   */
  private int getEntryCountFor(Feature target) {
    int count = 0;
    for (int i = 0; i < container.getFeatureCount(); i++) {
      Feature entry = container.getFeature(i);
      // An entry counts if it is the target itself or shares its location. For example, the target
      // plus two other entries at the same spot give 3.
      if (entry == target || (entry.getLocation() != null
          && entry.getLocation().equals(target.getLocation()))) {
        count++;
      }
    }
    return count;
  }

  protected boolean isOverlayFor(Place place) {
    // Always false for a non-transit place, because overlay is null then.
    return overlay != null && overlay.find(place) != null;
  }

  @Override
  protected OverlayHandler createHandler() {
    return new DefaultOverlayHandler(this);
  }

  @Override
  protected boolean handleKey(TouchEvent event) {
    boolean processed = false;

    switch (event.getAction()) {
      // Only action 8 is consumed, as back. Every other key is reported as unprocessed.
      case 8:
        goBack();
        processed = true;
        break;
    }

    return processed;
  }

  @Override
  public void goBack() {
    // While the layer is pending, back does nothing.
    if (isPending()) {
      return;
    }

    // A back-stack entry wins. Without one, returnToMap shows this layer and resets the host.
    // Otherwise a returnable layer drops to level 0, and failing that the host is reset.
    if (host.getBackStack().hasActions()) {
      if (isValidTarget(host.getBackStack().peek())) {
        host.getBackStack().pop();
      } else {
        // In this case the entry stays on the stack.
        host.show(this);
        host.refresh();
      }
    } else if (returnToMap) {
      host.show(this);
      host.reset();
    } else if (isReturnable()) {
      setLevel((byte) 0);
    } else {
      host.reset();
    }
  }

  @Override
  public void onShow() {
    // The first entry is cast to Place. enterState runs before the bubble refresh and the
    // superclass onShow, and only an interactive layer with an open place is centered.
    enterState(4, (Place) container.getFeature(0));
    refreshBubble();
    super.onShow();

    if (interactive && isPlaceOpen()) {
      centerOnSelection();
    }
  }

  /** Covered by another layer, the place's card goes with it, as a search's does. */
  @Override
  protected void onHide() {
    super.onHide();
    closeBubble();
  }

  protected void sendLayerUpdate() {
    Place place = (Place) getContainer().getSelectedFeature();
    // Only a selected transit place is logged and pushed to the overlay; a null or non-transit
    // selection does nothing.
    if (place != null && place.isTransit()) {
      TransitLine line = (TransitLine) place;
      UserEventReporter.logEventWithDetail(
          67,
          "o",
          line.getLogLabel());
      overlay.update(place);
    }
  }

  protected void clearState() {
    // No-op
  }

  @Override
  public boolean isDismissible() {
    return false;
  }

  @Override
  protected void onDestroy() {
    // No-op
  }

  @Override
  public int getItemLevel(Feature target) {
    return 0;
  }

  @Override
  public int getItemOrder(Feature target) {
    int order = 0;
    if (interactive) {
      Place place = ((Place) target);
      // For example, a place with 3 details gets order -2. A place without details that shares its
      // location with one other entry counts 2 and gets -1, and a lone one gets 0. A
      // non-interactive layer gives every item 0.
      order = place.getDetailCount() > 0 ? (1 - place.getDetailCount()) : (1 - getEntryCountFor(target));
    }
    return order;    
  }

  @Override
  public boolean isVisible() {
    // A non-interactive layer is never visible, whatever the superclass reports.
    return interactive && super.isVisible();
  }

  @Override
  protected boolean supportsZoom() {
    return false;
  }

  @Override
  protected boolean isScrollable() {
    return false;
  }

  @Override
  public int getLayerType() {
    return 15;
  }

  @Override
  public boolean isRefreshable() {
    return false;
  }

  @Override
  public boolean hasTitle() {
    return false;
  }

  public boolean isInteractive() {
    return interactive;
  }

  public TransitStepLayer getMapLayer() {
    return (TransitStepLayer) container;
  }

  @Override
  protected void renderIfVisible(ClipState clip) {
    // Do nothing.
  }

  @Override
  public void drawContent(ClipState clip) {
  }

  public boolean hasContent() {
    Place place = getPlace();
    if (place == null) {
      // No place.
      return false;
    }

    // A simple place always has content.
    if (place.isSimple()) {
      return true;
    }

    // Other places need the CALL action, a passing capability check on the host context and a
    // non-empty name. If any of these fails, the STREET_VIEW action still gives content when the
    // place has a street view.
    if (!(AppConfig.getInstance().getDirectionsAction() == DirectionsAction.CALL)
        || !CapabilityChecker.getInstance().check(host.getContext())
        || StringUtil.isEmpty(place.getName())) {
      if (AppConfig.getInstance().getDirectionsAction() == DirectionsAction.STREET_VIEW) {
        return place.getStreetView() != null;
      }
      return false;
    }
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // After the superclass resumes, the host is asked to show this layer again.
    host.show(this);
  }

}
