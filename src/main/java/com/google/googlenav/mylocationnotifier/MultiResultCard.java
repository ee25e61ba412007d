package com.google.googlenav.mylocationnotifier;

import android.widget.AdapterView;
import android.widget.ListAdapter;

import settings.AppSettings;

import com.google.googlenav.Place;
import com.google.googlenav.PlaceLinkRequest;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.PlaceListFactory;

import java.util.List;

import util.StringUtil;

/**
 * Main implementation, showing multiple places.
 *
 * A final option (the last element) is added when looking at the
 * multiple result card. It opens a search in the action bar.
 */
public class MultiResultCard extends LocationCardBase {
  /**
   * Created on the first place tap and reused for later taps.
   */
  LocationEntryCard entryCard;
  final String listTitle;
  final boolean showAll;

  /**
   * Always one longer than the server list. The last slot holds the ShowAllPlaceholder, so an
   * empty list still has one row.
   */
  final Place[] places;

  public MultiResultCard(ProtoBuf response, List placeResponses,
      MyLocationNotifierManager manager, String listTitle, boolean showAll) {
    super(manager);
    this.listTitle = listTitle;
    this.showAll = showAll;
    
    // Pad by one to make room for the last option.
    int size = placeResponses.size();
    // For example, 3 responses give 4 slots: indices 0 to 2 hold places and index 3 holds the
    // placeholder.
    places = new Place[size + 1];
    for (int i = 0; i < size; i++) {
      places[i] = PlaceListFactory.parsePlace((ProtoBuf) placeResponses.get(i),
          (byte) 0);
    }

    places[size] = new ShowAllPlaceholder(this);
  }
  
  @Override
  protected void onShown() {
    showPopup();
  }

  /**
   * Builds the header. The text for this is the title and the place names.
   */
  @Override
  protected void buildHeader() {
    if (headerView == null) {
      headerView = (HeaderView) activity.getLayoutInflater()
          .inflate(2130968841, null);
      findTextView(headerView, 2131755038)
          .setText(buildTitle());
      findTextView(headerView, 2131755425)
          .setText(joinPlaceNames(0));
      headerView.setOnClickListener(new ExpandClickListener(this));
    }
  }

  /**
   * Builds the adapter. We have a standard ArrayAdapter that contains
   * the places. This shows the names and descriptions.
   *
   * @return a default content adapter
   */
  @Override
  protected ListAdapter createAdapter() {
    return new MultiResultAdapter(this, places);
  }

  @Override
  protected AdapterView.OnItemClickListener createItemClickListener() {
    return new MultiResultItemClickListener(this);
  }

  /**
   * Requests a place by its selected reference, and updates the popup
   * card to have the new reference.
   *
   * @param reference the reference of the place
   * @param index the index of the selection
   */
  void fetchPlaceDetails(String reference, int index) {
    // index names the slot in places that the reply will replace.
    PlaceRefreshCallback callback = new PlaceRefreshCallback(this, index);
    PlaceLinkRequest request = new PlaceLinkRequest(callback, reference);
    
    AppSettings.getInstance().addRequest(request);
  }

  /**
   * Opens the search in the action bar. This also handles
   * dismissing the popup first.
   */
  final void showAllPlaces() {
    // The popup must be closed before the action bar switches to search.
    dismissPopup();
    ActionBarController.getInstance().setSearchListener(
        new ActionBarSearchListener(this));
    ActionBarController.getInstance().expandSearch();
  }

  /**
   * Shows the results in a new card.
   */
  @Override
  public void onResults(ProtoBuf response, List placeResponses,
      ProtoBuf extras, long serverTimestamp) {
    MultiResultCard resultsCard = new MultiResultCard(response, placeResponses,
        manager, extras.getString(10), true);
    // The answer comes on the dispatcher's thread; the new card shows on the UI thread.
    uiController.getTaskQueue().postRunnable(() -> manager.activate(resultsCard), true);
  }

  @Override
  public void onEmpty(long serverTimestamp) {
  }

  /**
   * Joins the names from index i up to, but not including, the placeholder. For example, places A,
   * B and C give "A, B, C". An i at or past the last place gives an empty string.
   */
  public String joinPlaceNames(int i) {
    StringBuilder sb = new StringBuilder();

    // Don't go all the way through to the last placeholder.
    int limit = places.length - 1;
    for (; i < limit; i++) {
      sb.append(places[i].getName());
      // No separator is added after the last real place.
      if (i < limit - 1) {
        sb.append(", ");
      }
    }
    return sb.toString();
  }

  /**
   * Returns a title that matches the current state and the number
   * of places.
   */
  private String buildTitle() {
    // count leaves out the placeholder.
    int count = places.length - 1;

    // showAll takes priority. Otherwise 0 or 1 places use one string and 2 or more use the other.
    return showAll ? 
        StringResources.getString(757) :
        count <= 1 ? StringUtil.format(
            StringResources.getString(758),
            new String[]{String.valueOf(count)}) :
        StringUtil.format(
            StringResources.getString(756),
            new String[]{String.valueOf(count)});
  }
}
