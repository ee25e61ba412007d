package com.google.googlenav.mylocationnotifier;

import location2.CompositeLocationProvider;
import location2.LocationFix;
import location2.LocationProvider;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import settings.AppSettings;

import com.google.googlenav.Place;
import com.google.googlenav.PlaceText;
import com.google.googlenav.PlaceLinkRequest;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.PlaceListFactory;

import java.util.List;

import util.StringUtil;

/**
 * Shows a LocationResultsCard. This card only has the header
 * and no popup.
 */
public class LocationResultsCard extends LocationCardBase {
  /**
   * Only a card opened from a search sends its own report in onShown. Only then can a multi-place
   * answer jump straight to a place card.
   */
  private final boolean fromSearch;
  private final String query;

  public LocationResultsCard(MyLocationNotifierManager manager, 
      boolean fromSearch) {
    this(manager, fromSearch, null);
  }

  /**
   * Main constructor. A query may be optionally set, which is shown
   * in the header.
   */
  public LocationResultsCard(MyLocationNotifierManager manager, 
      boolean fromSearch, String query) {
    super(manager);
    this.fromSearch = fromSearch;
    this.query = query;
  }
  
  @Override
  protected void buildHeader() {
    if (headerView == null) {
      headerView = (HeaderView) activity.getLayoutInflater()
          .inflate(2130968840, null);
      
      if (StringUtil.isEmpty(query)) {
        findTextView(headerView, 2131755038).setText(
            StringResources.getString(687));
        findTextView(headerView, 2131755425)
            .setVisibility(View.GONE);
      } else {
        // The formatted text holds the title and the subtitle on two lines.
        String query =
            StringUtil.format(StringResources.getString(1290),
                new String[]{SearchResult.normalizeQuery(this.query)});
        // The formatted text must contain a newline, or parts[1] is out of range.
        String[] parts = StringUtil.split(query, "\n");

        findTextView(headerView, 2131755038)
            .setText(parts[0]);
        findTextView(headerView, 2131755425)
            .setText(parts[1]);
        findTextView(headerView, 2131755425).setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected ListAdapter createAdapter() {
    return null;
  }

  @Override
  protected AdapterView.OnItemClickListener createItemClickListener() {
    return null;
  }

  @Override
  protected void onShown() {
    if (fromSearch) {
      LocationProvider provider = CompositeLocationProvider.getInstance();
      LocationFix adjustedFix = provider.getLastAdjustedFix();
      // A report is sent only for a usable fix that has a point. Otherwise nothing is sent and
      // lastLocation is unchanged.
      if (provider.hasUsableFix() && adjustedFix != null
          && adjustedFix.getPoint() != null) {
        // This card gets the server's answer through onResults or onEmpty.
        sendLocationReport(adjustedFix, null, this, "m");
        scheduleAccuracyUpdate(adjustedFix);
        // Recording the fix makes the manager treat it as already reported. Its next report then
        // waits for a move of minMoveMeters.
        manager.lastLocation = adjustedFix;
      }
    }
  }

  /**
   * Callback implementation from SnapToPlaceListener. This handles
   * getting a callback from the server. When coming from a search with
   * more than one place, the first place is shown right away.
   *
   * @param response the original response protobuf, which has the context
   * @param placeResponses the list of place responses, which can be parsed
   * @param extras the list of extras, with the listTitle in it
   * @param serverTimestamp timestamp of the server response
   */
  @Override
  public void onResults(ProtoBuf response, List placeResponses,
      ProtoBuf extras, long serverTimestamp) {
    // The answer comes on the dispatcher's thread; the cards change the action bar's views on the
    // UI thread.
    uiController.getTaskQueue().postRunnable(() -> {
      MultiResultCard resultCard = new MultiResultCard(response, placeResponses,
          manager, extras.getString(10), fromSearch);

      // A search with two or more places opens the first place directly. A single place, or an
      // answer that did not come from a search, opens the list card.
      if (fromSearch && placeResponses.size() > 1) {
        showPlaceCard((ProtoBuf) placeResponses.get(0), resultCard);
      } else {
        manager.activate(resultCard);
      }
    }, true);
  }

  /**
   * Callback implementation from SnapToPlaceListener. Shows a message
   * when we find nothing.
   */
  @Override
  public void onEmpty(long serverTimestamp) {
    // An empty answer leaves the current card in place and only shows a message.
    uiController.showMessage(StringResources.getString(754));
  }
  
  /**
   * Shows a place card and requests the full place. The card is shown
   * right away and gets the place once the request returns.
   */
  private void showPlaceCard(ProtoBuf proto,
      MultiResultCard resultCard) {
    // The card is built from this partial place now. PlaceNameCallback passes in the full place
    // when the request returns.
    Place place = PlaceListFactory.parsePlace(proto, (byte) 0);
    String name = PlaceText.getPlaceName(place);
    
    LocationEntryCard placeCard =
        new LocationEntryCard(place, manager, resultCard, true);
    PlaceNameCallback placeCallback =
        new PlaceNameCallback(this, name, placeCard);
    PlaceLinkRequest request =
        new PlaceLinkRequest(placeCallback, place.getDetails());
    AppSettings.getInstance().addRequest(request);
    manager.activate(placeCard);
  }
  
  /**
   * Shows the accuracy of the fix in the header, on the main thread.
   */
  private void scheduleAccuracyUpdate(LocationFix fix) {
    if (fix.hasAccuracy()) {
      // AccuracyTextUpdater changes views, so it is posted to the main handler rather than run
      // here.
      uiController.getTaskQueue().postRunnable(new AccuracyTextUpdater(this, fix), true);
    }
  }
}
