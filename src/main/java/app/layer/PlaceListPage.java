package app.layer;

import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;

import controller.PlaceListPresenter;
import com.google.googlenav.ui.view.android.BaseAlertDialog;

import directions.DirectionsRoute;
import directions.Waypoint;
import directions.LocationMemory;
import handler.ControllerHandler;
import input.TouchEvent;
import log.UserEventReporter;

/**
 * A layer that flips between a list of places, otherwise known as
 * the Default View.
 * 
 */
public class PlaceListPage
    extends Layer {

  /** The start index to show on the first render. */
  private int startIndex = 0;

  private com.google.googlenav.RequestFilter callback;

  /** Used to determine if this is for listings or a result layer. */
  private int mode;

  private int spanWidth;

  private int spanHeight;

  private geo.GeoPoint spanCenter;

  DirectionsRoute listing;
  private Waypoint selectedPrimary;
  private Waypoint selectedSecondary;
  private LocationMemory locationMemoryCache;
  private boolean usePrimaryList;
  private boolean hasFallback;

  private final PlaceMenuFactory selectionTracker;

  /** The dialog that lists the places; made on resume. */
  private BaseAlertDialog menu;

  private final BaseLayer manager;
  
  /**
   * Constructs a {@link PlaceListPage}.
   * 
   * @param uiController the controller for this page
   * @param layerManager core navigation object
   */
  public PlaceListPage(com.google.googlenav.ui.UiHost uiController, geo.LayerServices layerManager, geo.LayerContext layerContext,
      com.google.googlenav.ui.LayerController layerController, com.google.googlenav.Container currentContainer, int initialIndex) {
    super(uiController, layerManager, layerContext, layerController, currentContainer);
    startIndex = initialIndex;
    
    locationMemoryCache = LocationMemory.getInstance("locationMemory");
    selectionTracker = new PlaceMenuFactory(this);
    manager = uiController.getLayerManager();
  }

  /**
   * Show a list of places, using a callback for the selection list.
   */
  public void openWithCallback(com.google.googlenav.SearchResult places, com.google.googlenav.RequestFilter callback,
      int mode) {
    showPlaces(places, false, mode);
    this.callback = callback;
  }
  
  /**
   * Updates the UI and view of the page. Called
   * when a <code>SearchResults</code> container needs to the displayed.
   *
   * @param places A <code>SearchResults</code> object.
   * @param zoomToResults whether the map should be zoomed to fit all results
   * @param mode the mode of this page
   */
  public void showPlaces(com.google.googlenav.SearchResult places,
      boolean zoomToResults, int mode) {
    // Mode is stored first because the logging and the checks below all read it.
    this.mode = mode;
    if (places != null) {
      // Update amount of places.
      setContainer(places);

      logPlacesView();
      
      if (mode != 5) {
        // Expand the first item on the list
        setSelectedIndex(0);
      }

      if (zoomToResults) {
        // Zoom into every result
        computeSpanSize();
        
        // Reset icons
        manager.invalidateLayer();
         
        viewport.setCenter(spanCenter);
        viewport.setSpan(spanHeight, spanWidth);
      }
      
      callback = null;
      
      // Mode 6 selects index -1 and leaves at once instead of showing the list.
      if (mode == 6) {
        goBack();
      } else {
        manager.pushLayer(this);
        
        centerOnSelection();
      }
    }
  }

  /**
   * Mode 2 uses the primary list. Mode 1 starts with the primary list when it exists, and
   * hasFallback is false only when both lists exist. Other modes use the secondary list with no
   * switching.
   */
  public void setListing(DirectionsRoute listing, int mode) {
    this.listing = listing;
    this.mode = mode;
    
    // Clear the last selected item
    selectedPrimary = null;
    selectedSecondary = null;
    usePrimaryList = mode == 2;
    
    if (mode == 1) {
      // If we have primary and secondary lists, we want to start with the primary
      boolean hasPrimary = listing.getPrimaryCandidates() != null;
      boolean hasSecondary = listing.getSecondaryCandidates() != null;
      usePrimaryList = hasPrimary;
      hasFallback = !hasPrimary || !hasSecondary;
    } else {
      // The single mode doesn't have a fallback
      hasFallback = true;
    }
    
    loadSelectedPlaces();
  }

  /**
   * The chosen candidate array must be non-null. Showing the places again clears any callback.
   */
  private void loadSelectedPlaces() {
    Waypoint[] points = usePrimaryList ? listing.getPrimaryCandidates() : listing.getSecondaryCandidates();
    
    Place[] places = new Place[points.length];
    for (int i = 0; i < points.length; i++) {
      places[i] = new Place(points[i].getPoint(), points[i].getName(),
          points[i].getSubtitle(), "", "", (byte) 2);
    }
    SearchResult res = SearchResult.fromResultsWithoutRequest(places, null,
          -1, -1);
    res.setResultType(3);
    showPlaces(res, false, mode);
  }

  @Override
  protected void onPause() {
  }
  
  @Override
  protected void onResume() {
    menu = selectionTracker.createDialog();
  }
  
  @Override
  public void onVisibilityChanged(boolean visible) {
  }
  
  // =========================================================================
  // APPEARANCE
  // =========================================================================
  
  @Override
  protected void onShow() {// Do nothing.
  }

  @Override
  protected void onHide() {
    // Do nothing.
  }
  
  /**
   * Returns the mode this layer is in.
   */
  public int getMode() {
    return mode;
  }
  
  protected int getLayoutId() {
    return 15;
  }
  
  // =========================================================================
  // BACK-END MAP CONTROLLER
  // =========================================================================
  
  private void computeSpanSize() {
    int minX = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxY = Integer.MIN_VALUE;

    for (int i = 0; i < container.getFeatureCount(); i++) {
      geo.GeoPoint location = container.getFeature(i).getLocation();

      // Ignore null locations
      if (location != null) {
        minX = Math.min(location.getLongitudeE6(), minX);
        maxX = Math.max(location.getLongitudeE6(), maxX);
        minY = Math.min(location.getLatitudeE6(), minY);
        maxY = Math.max(location.getLatitudeE6(), maxY);
      }
    }

    // Compute the actual zoom target extent
    spanWidth = maxX - minX;
    spanHeight = maxY - minY;
    // Without a result location the view keeps its center.
    spanCenter = minX > maxX ? viewport.getCenter()
        : new geo.GeoPoint(minY + spanHeight / 2, minX + spanWidth / 2);
  }
  
  /**
   * Mode 5 counts sub-results; other modes count container features.
   */
  private void logPlacesView() {
    int resultCount = mode == 5 ? getPlaceList().getSubResults().length : container.getFeatureCount();
    String details = UserEventReporter.joinFields(new String[] { "m=" + this.getLogMode(), "c=" + resultCount });
    UserEventReporter.logEventWithDetail(
        56, "s", details);
  }
  
  /**
   * The result index is "b" for the button path, the display index in mode 5, and otherwise the
   * selected index.
   */
  private void logPlaceAction(boolean fromButton) {    
    String resultIndex = mode == 5 ? String.valueOf(getPlaceList().getDisplayIndex())
                           : fromButton ? "b"
                           : String.valueOf(container.getSelectedIndex()); 
    String details = UserEventReporter.joinFields(new String[] { "m=" + this.getLogMode(), "r=" + resultIndex });
    UserEventReporter.logEventWithDetail(
        56, "e", details);    
  }
  
  private String getLogMode() {
    // Gives "s" for mode 0, "m" for mode 5 and "w" for any other mode.
    return isModeMapOrDefault() ? (mode == 0 ? "s" : "m") : "w";
  }
  
  // =========================================================================
  // PRESENTATION
  // =========================================================================
  
  @Override
  protected boolean handleKey(TouchEvent event) {
    // Code 8 selects all; '*' is consumed with no action; every other key is unhandled.
    boolean result = true;
    if (event.getAction() == 8) {
      // Back button should go back to the search page.
      onSelectAll();
    } else if (event.getKeyChar() != '*') {
      // The star key is consumed without an action.
      result = false;
    }
    return result;
  }
  
  @Override
  public int getMinIndex(com.google.googlenav.Feature feature) {
    return 0;
  } 

  @Override
  public int getMaxIndex(com.google.googlenav.Feature feature) {
    return 0;
  }
  
  public boolean isShowingRatings() {
    return getPlaceList().hasSubResults() && mode == 5;
  }
  
  public boolean isModeMapOrDefault() {
    return mode == 0 || mode == 5;
  }
  
  public boolean isListMode() {
    return mode == 1 ||  mode == 2 ||
    mode == 3;
  }
  
  public com.google.googlenav.SearchResult getPlaceList() {
    return (com.google.googlenav.SearchResult) container;
  }

  // =========================================================================
  // INTERACTION BEHAVIOR
  // =========================================================================
  
  @Override
  protected void setContainer(com.google.googlenav.Container data) {
    // The container is replaced even when the refresh is skipped. An empty result refreshes
    // immediately.
    this.container = data;
    
    if (data instanceof com.google.googlenav.SearchResult) {
      // Refresh only when every place is of type 2.
      for(int j = 0 ; j < data.getFeatureCount(); j++) {
         if (data.getFeature(j).getType() != 2) {
           return;
         }
      } 
      refresh();
    }
  }

  public void goBack() {
    // Index -1 means no place was chosen.
    selectPlace(-1);
  }

  /** Select a place and exit the list. */
  private void selectPlace(int indexOfPlace) {
    if (!getPlaceList().shouldContinue()) {
      if (isActive()) {
        if (mode == 5) {
          SearchResult resultList = getPlaceList();
          resultList.setDisplayIndex(indexOfPlace);
        } else {
         setSelectedIndex(indexOfPlace);
        }       
      }
    }
    
    if(getPlaceList().isInternalOnly()) {
      if (container.getSelectedFeature() != null) {
        // Only move the center, the zoom doesn't really matter.
        viewport.setCenter(
          container.getSelectedFeature().getLocation());
      }
      manager.onRefresh();
      
    }
    
    if (isListMode()) {
      Waypoint location;
      if (usePrimaryList) {
        location = listing.getPrimaryCandidates()[indexOfPlace];
        selectedPrimary = location;
      } else {
        location = listing.getSecondaryCandidates()[indexOfPlace];
        selectedSecondary = location;
      }
      if (location != null && location.isRememberable()) {
        locationMemoryCache.add(location);
      }
      
      // When both lists exist, a primary pick switches to the secondary list and returns early.
      // The manager and the callback are reached only after the secondary pick.
      if (!hasFallback && usePrimaryList) {
        // The primary list didn't select the user's desired place, revert to the
        // the secondary list.
        logPlaceAction(false);
        usePrimaryList = false;
        loadSelectedPlaces();
        return;
        
      } else {
        // Update the selected index.
        if (selectedPrimary != null) {
          listing.setStart(selectedPrimary);
        }
        if (selectedSecondary != null) {
          listing.setEnd(selectedSecondary);
        }
        // Refresh the updated result.
        listing.clearResults();
      }      
    }

    logPlaceAction(false);

    manager.removeLayer(this);

    if (callback != null && mode == 4) {
      callback.onResult((com.google.googlenav.Place) container.getSelectedFeature(),
          getPlaceList());
    }
    
    manager.refreshLayer((Layer) this);
  }

  @Override
  public boolean handleAction(int command, int index, Object data) {
    boolean handled = false;
    // On only.
    if (isActive()) {
      // Commands are ignored while the layer is inactive.
      switch (command) {
        case 100:
          // Select place.
          selectPlace(index);
          handled = true;
          break;
          
        // The list is marked loaded before the layer is updated and reloaded.
        case 101:
          getPlaceList().setLoaded(true);
          manager.refreshLayer((Layer) this);
          manager.reloadLayer(this);
          handled = true;
          break;
  
        default:
          break;
      }
    }
    return handled;
  }

  @Override
  public boolean isBackEnabled() {
    return false;
  }

  @Override
  protected ControllerHandler createHandler() {
    return new PlaceListPresenter(this);
  }

  public void onSelectAll() {
    logPlaceAction(true);
    
    // Going back from the secondary list, when both lists exist, returns to the primary list
    // instead of leaving.
    if (isListMode() && !hasFallback && !usePrimaryList) {
      usePrimaryList = true;
      loadSelectedPlaces();
    } else {
      manager.refreshLayer((Layer) this);
      manager.removeLayer(this);
    }
  } 

  public String getSelectedName() {
    String placeName;
    // While paging continues, this returns the next page token rather than a place name.
    if (getPlaceList().shouldContinue()) {
      placeName = getPlaceList().getNextPageToken();
    } else {
      int selectedIndex = container.getSelectedIndex();
      placeName = ((Place) container.getFeature(selectedIndex)).getName();
    }
    return placeName;
  }

  public Place getSelectedPlace() {
    Place place = null;
    // Mode 5 reads the sub-result at the display index. Other modes return the selected feature,
    // which may be null.
    if (mode == 5) {
      com.google.googlenav.SearchResult searchResults = getPlaceList();
      place = searchResults.getSubResults()[searchResults.getDisplayIndex()];
    } else {
      place = (Place) container.getSelectedFeature();
    }
    
    return place;
  }

  public DirectionsRoute getListing() {
    return listing;
  }
  
  @Override
  public int getLayerType() {
    return 5;
  }

  public boolean isUsingPrimaryList() {
    return usePrimaryList;
  }

  public int getStartIndex() {
    return startIndex;
  }

}
