/*
 * Activity-style dialog for a transit route, with a spinner of the route's directions, a view of
 * the selected line and a view of all lines whose scroll views one shared touch listener keeps in
 * step. Spinner choices and tab changes both lead to onLineSelected, which selects that line on
 * the route, lets the controller update, and rebinds both line views from the refreshed line
 * infos. A map menu item passes an event on to the dialog's listener.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.google.googlenav.AppConfig;
import com.google.googlenav.TransitDirection;
import com.google.googlenav.TransitRoute;
import com.google.googlenav.TransitTimeTable;
import com.google.googlenav.ui.view.android.LineInfo;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.StationSelectionListener;
import com.google.googlenav.ui.view.android.TransitLineView;

import app.layer.TransitListController;

import java.util.Iterator;
import java.util.List;

public class TransitLineActivity extends MapsDialogActivity implements StationSelectionListener {

  /**
   * Used both as the id of the added menu item and to recognise it in handleMenuItem.
   */
  private static final int MENU_ID_VIEW_MAP = 2131756230;
  private final TransitListController host;
  /**
   * Spinner entries in order; the spinner position indexes this list, so it must be the list the
   * adapter was built from.
   */
  List transitLines;
  private Spinner spinner;
  private TransitLineView fullLineView;
  private TransitLineView selectedLineView;

  public TransitLineActivity(TransitListController controller) {
    super(controller, defaultTheme());
    this.host = controller;
  }

  @Override
  protected View createContentView() {
    // The same route title is applied to the action bar in configureActionBar.
    setTitle(host.getRoute().getSummary().getHeader().getTitle());
    View view = getLayoutInflater().inflate(2130969032, null);
    initSpinner(view);
    initLineViews(view);
    return view;
  }

  private void initSpinner(View view) {
    spinner = (Spinner) view.findViewById(2131755626);
    transitLines = host.getRoute().getStops();
    final ArrayAdapter adapter = new ArrayAdapter(getContext(),
        android.R.layout.simple_spinner_item, toNameArray(transitLines));
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
    spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    // Setting position 0 can reach the selection listener, which then runs onLineSelected for the
    // first entry.
    spinner.setSelection(0);
  }

  /**
   * Sizes the array to the list and fills it in iteration order; an empty list gives an empty
   * spinner.
   */
  private String[] toNameArray(List stopList) {
    String[] stops = new String[stopList.size()];
    int i = 0;
    for (Iterator iter = stopList.iterator(); iter.hasNext();) {
      stops[i] = ((TransitDirection)iter.next()).getText();
      i++;
    }
    return stops;
  }

  @Override
  protected void configureActionBar(ActionBar bar) {
    bar.setTitle(host.getRoute().getSummary().getHeader().getTitle());
    bar.setDisplayShowTitleEnabled(true);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuItem mapItem = menu.add(Menu.NONE, MENU_ID_VIEW_MAP, Menu.NONE,
        com.google.googlenav.StringResources.getString(1309));
    mapItem.setIcon(2130838107);
    return true;
  }

  @Override
  public boolean handleMenuItem(int featureId, MenuItem item) {
    // Only the map item is handled: it passes (1, -1, null) to the listener and returns true, and
    // any other item returns false.
    if (item.getItemId() == MENU_ID_VIEW_MAP) {
      listener.handle(1, -1, null);
      return true;
    }
    return false;
  }

  /**
   * The selected view shows only infos[0] and the full view shows every line, both in the route's
   * colour. An empty array throws ArrayIndexOutOfBoundsException.
   */
  private void initLineViews(View parentView) {
    TransitRoute route = host.getRoute();
    LineInfo[] infos = route.getLineInfos();
    TransitTimeTable timeTable = route.getTimeTable();
    int lineColor = route.getColor();
    LineInfo[] selectedLine = new LineInfo[] { infos[0] };
    selectedLineView = (TransitLineView) parentView.findViewById(2131756100);
    selectedLineView.bindLine(this, selectedLine, lineColor, timeTable.buildRows(selectedLine), true);
    fullLineView = (TransitLineView) parentView.findViewById(2131756099);
    fullLineView.bindLine(this, infos, lineColor, timeTable.buildRows(infos), false);

    // Both line views use the same child id for their scroll view, so each lookup is scoped to its
    // own line view.
    ScrollView fullScroll = (ScrollView) fullLineView.findViewById(2131756096);
    ScrollView selectedScroll = (ScrollView) selectedLineView.findViewById(2131756096);
    // One instance serves both scroll views because it tracks which of them was touched last.
    SyncScrollTouchListener syncScrollTouchListener = new SyncScrollTouchListener(fullScroll, selectedScroll);
    fullScroll.setOnTouchListener(syncScrollTouchListener);
    selectedScroll.setOnTouchListener(syncScrollTouchListener);
  }

  /**
   * Selects the line with 0 as second argument and lets the controller register and update first;
   * the line infos are read afterwards so both views show the route after the change, the selected
   * view again showing only infos[0].
   */
  void onLineSelected(int line) {
    TransitRoute route = host.getRoute();
    route.select(line, 0);
    host.registerAndUpdate();

    LineInfo[] infos = route.getLineInfos();
    LineInfo[] selectedLine = new LineInfo[] { infos[0] };
    selectedLineView.updateStations(selectedLine, route.getTimeTable().buildRows(selectedLine));
    fullLineView.updateStations(infos, route.getTimeTable().buildRows(infos));
  }

  @Override
  public void onTabSelected(int line) {
    onLineSelected(line);
  }

  @Override
  protected void configureWindow() {
    // The no-title feature is requested only outside the compact layout; Android requires
    // requestWindowFeature before content is added.
    if (!AppConfig.getInstance().isCompactLayout()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }
}
