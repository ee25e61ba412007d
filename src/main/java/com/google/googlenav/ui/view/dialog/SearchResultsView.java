/*
 * Shows the user's starred places in a paged list dialog. Building the content view adds a prompt
 * header and a loading footer, then starts a LoadResultsTask that builds the adapter in the
 * background. buildItems reloads the place ids, sorted by the tracker's location when one is
 * known, and converts the first 10 starred entries into rows. When the footer reports itself, its
 * ViewportListener posts loadMore, which adds up to 25 more rows and drops the footer once every
 * id is consumed. All these paths share the loadedCount cursor into placeIds, and sync callbacks
 * refresh the adapter.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.Place;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.LoadingFooterView;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.ListItemBuilder;

import app.login.AuthSession;
import app.cards.CardItem;
import controller.Layers;
import app.layer.StarListScreen;
import image.BitmapSource;
import app.places.ItemStore;
import app.places.MyPlacesContext;
import app.places.PlaceItem;
import app.places.PlaceStarDetails;
import app.places.SyncHost;
import app.places.SyncRequest;
import app.places.SyncRequestCallback;
import geo.PointCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the starred places, loaded page by page.
 */
public class SearchResultsView extends BaseOfferListDialog implements SyncRequestCallback {

  /**
   * Ids of places in display order, replaced by loadPlaceIds and walked from loadedCount by
   * loadNextPlaces; it starts empty so the paging arithmetic works before the first load.
   */
  List placeIds;

  View headerView;

  /**
   * onDone acts only while this is true and then clears it; volatile makes a write from another
   * thread visible to the callback.
   */
  volatile boolean loading = false;

  /**
   * Index of the next id in placeIds to examine; it counts skipped ids as well as shown ones, so
   * it can run ahead of the adapter's row count.
   */
  private int loadedCount;
  private final StarListScreen host;
  TextView headerText;
  ImageView headerImage;
  ListView listView;
  LoadingFooterView footerView;

  /**
   * Registers this view with the shared places collection, so that collection's callbacks reach
   * this view.
   */
  public SearchResultsView(StarListScreen host) {
    super(host, 2131689496);
    this.host = host;
    placeIds = Lists.newArrayList();
    MyPlacesContext.getInstance().getPlaces().addListener(this);
  }

  @Override
  public View createContentView() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(2130968739, null, false);

    // With sync enabled and nobody signed in, the host redraws its map before the list is built.
    if (AppConfig.getInstance().isSyncEnabled() && !AuthSession.getInstance().isSignedIn()) {
      host.refreshMap();
    }

    listView = (ListView) view.findViewById(2131755046);
    addHeader(inflater);
    // Added as not selectable, so taps on the prompt are not treated as list items.
    listView.addHeaderView(headerView, null, false);
    addLoadingFooter(inflater, listView);

    // The progress wheel is hidden at once; the footer stands in for loading progress while pages
    // arrive.
    View progressWheel = view.findViewById(2131755054);
    progressWheel.setVisibility(View.GONE);

    // Create the adapter in a background task; it is attached to the ListView on the UI thread.
    LoadResultsTask task = new LoadResultsTask(this, ExecutorProvider.getExecutor());
    task.start();
    return view;
  }

  /**
   * The tracker whose current location orders the places. Subclasses can override this.
   *
   * @return the tracker
   */
  LocationTracker getLocationTracker() {
    return host.getFilterSource();
  }

  private void addLoadingFooter(LayoutInflater inflater, ListView listView) {
    footerView = (LoadingFooterView) inflater.inflate(2130968742, listView, false);
    // Each time the footer hands an item to its ViewportListener, loadMore is posted to the
    // footer's queue.
    footerView.setViewportListener(new ViewportListener(this), new ValueItem(-1, -1));
    listView.addFooterView(footerView);
  }

  /**
   * Leaves the previous ids in place when the host has no settings. Otherwise it refreshes the
   * list state, then takes every stored item unsorted when there is no tracker or no current
   * location, and the store's location-sorted list when there is.
   */
  protected void loadPlaceIds() {
    SyncHost host = this.host.getSettings();
    if (host != null) {
      this.host.getListState().refresh(true);
      LocationTracker tracker = getLocationTracker();
      ItemStore store = host.getStore();
      if (tracker == null || tracker.getCurrentLocation() == null) {
        placeIds = store.getAllItems();
      } else {
        placeIds = store.listItemsSorted(tracker.getCurrentLocation());
      }
    }
  }

  @Override
  protected List buildItems(Container container) {
    // Ids are reloaded and the cursor reset before paging, so a rebuild always starts again from
    // the first place.
    loadPlaceIds();
    loadedCount = 0;
    List items = loadNextPlaces(10);
    // The prompt header shows only when the first page yields no rows, for example when no stored
    // item is starred or none has a usable payload.
    setHeaderVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    return items;
  }

  /**
   * Walks placeIds from loadedCount until packetSize rows exist or the ids run out; ids with no
   * item, an unstarred item or no convertible entry are consumed but add no row. Example: 12 ids
   * where id 3 is unstarred and the rest convert, packet 10, consumes ids 0 to 10 and leaves
   * loadedCount at 11. The converted places then go to the place loader for the places layer, with
   * this view as callback.
   */
  private List loadNextPlaces(int packetSize) {
    List items = Lists.newArrayList();
    ItemStore store = host.getSettings().getStore();
    List places = new ArrayList();
    int lastIndex = Math.min(loadedCount + packetSize, placeIds.size());
    while (loadedCount < placeIds.size() && items.size() < packetSize) {
      // i is captured before the increment, so the row is built with the id's index in placeIds
      // rather than its row count.
      int i = loadedCount;
      String id = (String) placeIds.get(i);
      loadedCount++;
      PlaceItem item = store.getItem(id);
      if (item != null && item.isStarred()) {
        Place place = toPlace(store.getEntry(id));
        if (place != null) {
          ListItemBuilder li = createListItem(place, i, true, 1402);
          items.add(li.build());
          places.add(place);
        }
      }
    }
    // Runs even when no place was built, passing an empty list.
    host.getUiHost().getLayerManager().getPlaceLoader().loadPlaces(places, Layers.PLACES_LAYER, this);
    return items;
  }

  @Override
  public void onChanged() {
    // Changes that arrive before the background task has built the adapter are ignored.
    if (adapter != null) {
      adapter.refresh();
    }
  }

  /**
   * Returns false with no change while the adapter is unbuilt, and also when the remaining ids
   * yield no rows; since the loop stops early only after 25 rows, a false result after a load
   * means placeIds is exhausted.
   */
  public boolean loadMore() {
    boolean loadedMore = false;
    if (adapter != null) {
      List items = loadNextPlaces(25);
      loadedMore = !items.isEmpty();
      for (CardItem item : (List<CardItem>) items) {
        adapter.add(item);
      }
      // Counted from ids consumed, not rows added, so skipped ids still count as loaded.
      int itemsRemaining = placeIds.size() - loadedCount;
      // The footer is laid out again only while ids remain, so it can trigger another load; with
      // none left it goes, and the list ends with its rows.
      if (itemsRemaining > 0) {
        footerView.requestLayout();
      } else {
        listView.removeFooterView(footerView);
      }
      adapter.notifyDataSetChanged();
    }
    return loadedMore;
  }

  /**
   * Picks the prompt by whether the settings are ready; when not ready it adds a line break and,
   * for a signed-in user, a blank line and a further message. It must run before
   * setHeaderVisibility, which uses the views it looks up.
   */
  protected void addHeader(LayoutInflater inflater) {
    headerView = inflater.inflate(2130968682, null);
    StringBuilder prompt = new StringBuilder();
    if (host.getSettings().isReady()) {
      prompt.append(com.google.googlenav.StringResources.getString(1435));
    } else {
      prompt.append(com.google.googlenav.StringResources.getString(1428));
      prompt.append("\n");
      if (AuthSession.getInstance().isSignedIn()) {
        prompt.append("\n");
        prompt.append(com.google.googlenav.StringResources.getString(1432));
      }
    }
    headerText = (TextView) headerView.findViewById(2131755043);
    headerText.setText(prompt.toString());
    headerImage = (ImageView) headerView.findViewById(2131755146);
    BitmapSource picture = (BitmapSource)TextFormatter.getDisplay().getBitmap(2130838448);
    headerImage.setImageBitmap(picture.getBitmap());
  }

  /**
   * Applies the same visibility to the header and both of its children; the fields are set only by
   * addHeader, which has to run first.
   */
  protected void setHeaderVisibility(int visibility) {
    headerView.setVisibility(visibility);
    headerText.setVisibility(visibility);
    headerImage.setVisibility(visibility);
  }

  /**
   * Returns null when the entry or its payload is missing; otherwise builds the place from payload
   * field 1, the starred place as SyncedItemStore writes it: its title (2) and location (3), with the
   * address lines (4) that the starred-items provider reads, empty where it has none.
   */
  public static Place toPlace(PlaceStarDetails entry) {
    if (entry == null || entry.getPayload() == null) {
      return null;
    }
    ProtoBuf starred = entry.getPayload().getProtoBuf(1);
    return new Place(PointCodec.readLocation(starred.getProtoBuf(3)), starred.getString(2),
        starred.getCount(4) > 0 ? starred.getString(4, 0) : "",
        starred.getCount(4) > 1 ? starred.getString(4, 1) : "", null, (byte) 0);
  }

  /**
   * Indexes placeIds directly and returns null outside it, for example for -1 or for the list
   * size.
   */
  public String getPlaceIdAt(int viewIndex) {
    if (viewIndex >= 0 && viewIndex < placeIds.size()) {
      return (String) placeIds.get(viewIndex);
    }
    return null;
  }

  @Override
  public void onSnapshot(ProtoBuf data) {}

  @Override
  public void onDone() {
    // Acts once per loading pass: it calls refreshAudiences, clears the flag, scrolls to the first
    // row and asks the footer to lay out again; list and footer are null-checked because the
    // content view may not exist yet.
    if (loading) {
      refreshAudiences();
      loading = false;
      if (listView != null) {
        listView.setSelection(0);
      }
      if (footerView != null) {
        footerView.requestLayout();
      }
    }
  }

  @Override
  public void onRequest(SyncRequest e) {
  }
}
