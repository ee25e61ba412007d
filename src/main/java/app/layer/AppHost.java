package app.layer;

import android.os.Handler;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.googlenav.EntryList;
import com.google.googlenav.ListEntry;
import com.google.googlenav.SearchRequest;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.PopupSpinner;
import com.google.googlenav.ui.view.ItemHandler;

import directions.Waypoint;
import geo.LayerContext;
import settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen of entries found near the map's center for a query: their list, the origin they are
 * measured from, and directions from there to the entry the user picks.
 */
public class AppHost extends Layer {
  /** The layer type of the screen: the code names none, so 25 is this build's own choice. */
  private static final int LAYER_TYPE = 25;

  final UiHost ui;
  final BaseLayer layerManager;
  final Handler handler = new Handler();
  private final EntryList placesState;

  /** The search the screen shows. */
  Object model;

  /** The query the entries are fetched for. */
  String query;

  /** The entries the list shows; a fetch that brings the same ones is not posted. */
  List currentEntries = new ArrayList();

  /** Null until the screen's list is laid out. */
  ListView listView;

  PopupSpinner dropdown;
  private ListEntry selectedEntry;
  private String details;

  AppHost(UiHost ui, EntryList placesState) {
    // The screen draws nothing on the map, so it has no layer controller.
    super(ui, ui.getSelectionTarget(), ui.getLayerContext(), null, placesState);
    this.ui = ui;
    this.layerManager = ui.getLayerManager();
    this.placesState = placesState;
  }

  EntryList getPlacesState() {
    return placesState;
  }

  /** The map view the entries are fetched around. */
  LayerContext getMapState() {
    return ui.getLayerContext();
  }

  /** Opens directions between the two points; the travel mode is accepted but not read. */
  void requestDirections(Waypoint origin, Waypoint destination, int mode) {
    ui.startDirections(origin, destination, null);
  }

  /** Sends the fetch, which the caller then waits on. */
  void prepareRequest(SearchRequest request) {
    AppSettings.getInstance().addRequest(request);
  }

  /** Takes the places state's entries as the ones shown. */
  void updateList() {
    currentEntries = new ArrayList(placesState.getItems());
  }

  void selectEntry(ListEntry entry) {
    selectedEntry = entry;
  }

  /** Shows the details of the entry, which is the selected one. */
  void updateEntryDetails(ListEntry entry) {
    details = entry.getDetailText();
    refreshView();
  }

  void closeDropdown() {
    if (dropdown != null) {
      dropdown.dismiss();
    }
  }

  /** Fetches the entries again around the map's center now. */
  void refreshLocation() {
    new Thread(new FetchRunnable(this)).start();
  }

  /** Hands the action to the layer on top. */
  @Override
  public boolean handleAction(int action, int param, Object data) {
    Layer layer = layerManager.getCurrentLayer();
    return layer != null && layer.handleAction(action, param, data);
  }

  /** Active while the layers are shown. */
  @Override
  public boolean isActive() {
    return layerManager.isVisible();
  }

  @Override
  public int getLayerType() {
    return LAYER_TYPE;
  }

  /** The search the list dialog shows: the entries and the query they were fetched for. */
  public EntryList getSearchState() {
    return placesState;
  }

  /** Whether the list shows its footer that fetches more entries: the search can add more. */
  public boolean isCompact() {
    return placesState.canAddMore();
  }

  /** Takes a tap on the list's footer. */
  public ItemHandler getSource() {
    return new InfoClickListener(this);
  }

  /** Takes a tap on an entry: it is selected and its details shown. */
  public AdapterView.OnItemClickListener getItemListener() {
    return new ItemClickListener(this);
  }

  /**
   * Makes the spinner the screen's dropdown: a tap on it closes it (fetching again far from the
   * origin), a tap on a row goes to the listener.
   */
  public void bindSpinner(PopupSpinner spinner, AdapterView.OnItemClickListener listener) {
    dropdown = spinner;
    spinner.setOnClickListener(new MapClickListener(this));
    spinner.setOnItemClickListener(listener);
  }

  void redraw() {
    ui.refresh();
  }

  /** Redraws the list and the map. */
  void refreshView() {
    if (listView != null && listView.getAdapter() != null) {
      ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
    redraw();
  }
}
