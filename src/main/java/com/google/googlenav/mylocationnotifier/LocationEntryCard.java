package com.google.googlenav.mylocationnotifier;

import app.cards.PhoneRowItem;
import app.layer.DetailsLayer;
import app.layer.PlaceViewHelper;
import app.photos.ImageCache;
import app.photos.PhotoListener;
import graphics.Glyph;

import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Category;
import com.google.googlenav.DimensionGroup;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.PlaceRowBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A card for a single place.
 */
public class LocationEntryCard extends LocationCardBase
    implements PhotoListener {
  Place place;
  private FontKey marker;
  private Glyph markerHandle;
  /**
   * Set once onResults has replaced results. It adds the phone row and drops the link to the other
   * results.
   */
  private boolean hasLoadedResults = false;

  private final ImageCache placeCache;
  private final FallbackFontSelector lister;

  ListItemAdapter adapter;

  MultiResultCard results;
  boolean fromNearby;

  public LocationEntryCard(Place place, MyLocationNotifierManager manager,
      MultiResultCard results, boolean fromNearby) {
    super(manager);

    this.place = place;
    this.results = results;
    this.fromNearby = fromNearby;

    this.placeCache = uiController.getDataManager().getMediaCache();
    this.lister = new FallbackFontSelector(placeCache, 
        TextFormatter.getInstance().getBitmap(R.drawable.red_ball));
  }

  @Override
  protected void buildHeader() {
    // hide clears headerView, so every show, reshow included, inflates a new header that uses the
    // current value of fromNearby.
    if (headerView == null) {
      headerView = (HeaderView) activity.getLayoutInflater()
          .inflate(2130968839, null);

      CharSequence title;
      if (fromNearby) {
        title = StringResources.getString(753);
      } else {
        title = TextFormatter.format(
            (CharSequence) StringResources.getString(755));
      }

      findTextView(headerView, 2131755425)
          .setText(title);
      findTextView(headerView, 2131755038)
          .setText(fromNearby ? place.getName() + "?" : place.getName());
    }
    headerView.setOnClickListener(new ShowPopupClickListener(this));
  }

  @Override
  protected ListAdapter createAdapter() {
    // Each show creates a new adapter. It is kept so that the callbacks can replace its items
    // later.
    adapter = new ListItemAdapter(activity, null, buildItems(), 7);
    return adapter;
  }

  /**
   * Implements the icon callback. This refreshes the items, so that
   * a loaded icon gets shown.
   */
  @Override
  public void onChanged() {
    // Callbacks that come before the first show find no adapter. The next createAdapter builds its
    // items from the current state.
    if (adapter != null) {
      if (marker != null) {
        markerHandle = placeCache.getImage(marker);
      }
      adapter.setItems(buildItems());
    }
  }

  /**
   * Implements the callback for receiving the results. This
   * will reload the popup.
   *
   * @param response the parent results response
   * @param placeProtos the different protobufs of places
   * @param extras the extras, which include the listTitle
   * @param timestamp the server timestamp, not used
   */
  @Override
  public void onResults(final ProtoBuf response, final List placeProtos,
      final ProtoBuf extras, long timestamp) {
    // The answer comes on the dispatcher's thread; the card's views change on the UI thread.
    uiController.getTaskQueue().postRunnable(
        () -> showResults(response, placeProtos, extras), true);
  }

  /** Takes the results in, on the UI thread. */
  private void showResults(ProtoBuf response, List placeProtos, ProtoBuf extras) {
    // Must be set before buildItems runs, so the phone row appears and the link to other results
    // is left out.
    hasLoadedResults = true;
    results = new MultiResultCard(response, placeProtos,
        manager, extras.getString(10), true);

    // Results can arrive after the card is hidden, when there is no header to update.
    if (headerView != null) {
      findTextView(headerView, 2131755425)
          .setText(StringResources.getString(764));
    }

    if (adapter != null) {
      adapter.setItems(buildItems());
    }
  }

  @Override
  public void onEmpty(long timestamp) {
    // No-op.
  }

  /**
   * Build the items. The phone row comes first, when shown, and then
   * the main place item, followed by the action items.
   *
   * @return a new set of items to put into the adapter
   */
  private List buildItems() {
    List items = new ArrayList();

    // Row order is: optional phone row, the place, optional time, then the action rows.
    if (fromNearby || hasLoadedResults) {
      items.add(new PhoneRowItem(manager, results, place, hasLoadedResults));
    }
    addPlaceItem(items);

    // Time item.
    if (place.getTimestamp() != -1L) {
      final String format = StringResources.getString(
          place.getAttribution() == null ? 1075 : 1034);
      PlaceViewHelper.addTextItem(format, -1, 2, items);
    }

    PlaceViewHelper.addTextItem(StringResources.getString(114),
        -1, 4, items);

    if (AppConfig.getInstance().isEnabled()) {
      PlaceViewHelper.addTextItem(StringResources.getString(990), 
          -1, 3, items);
    }

    // Link to the other results, unless they are already shown.
    if (!fromNearby && !hasLoadedResults) {
      PlaceViewHelper.addTextItem(StringResources.getString(760),
          -1, 5, items);
    }

    return items;
  }

  /**
   * Make the place item and add it to the list. Hidden places leave
   * out the address, phone and dimensions.
   *
   * @param items the main item list
   */
  private void addPlaceItem(List items) {
    DimensionGroup dimensions = null;
    String title = place.getName();
    String label = PlaceViewHelper.getPhoneLabel(place, false);

    Category category = place.getCategory();
    FontKey newMarker = category == null ? null : DetailsLayer.getFontKey(category);
    if (newMarker != null) {
      // An icon that is not cached yet is requested with this card as its listener. onChanged
      // rebuilds the rows when it arrives. Until then the row uses the current markerHandle, which
      // is null after setPlace.
      if (!placeCache.contains(newMarker)) {
        placeCache.load(newMarker, this);
      } else {
        markerHandle = placeCache.getImage(newMarker);
      }
    }

    String subtitle = null, detail = null;
    if (!place.isHidden()) {
      subtitle = place.getAddress();
      detail = place.getPhoneNumber();
      dimensions = place.getDimensions();
    }

    items.add(new PlaceRowBuilder()
        .setRowType(1)
        .setLayoutId(2130968883)
        .setTitle(title).setSubtitle(subtitle).setDetail(detail)
        .setLabel(label).setGlyph(markerHandle)
        .setIndex(-1).setFontSelector(lister)
        .setDimensions(dimensions)
        .setEmphasized(place.getType() == 0 || place.isFavorite())
        .build());
  }

  @Override
  protected AdapterView.OnItemClickListener createItemClickListener() {
    return new EntryItemClickListener(this);
  }

  @Override
  protected void onShown() {
    // A nearby card waits for a tap on its header before it opens the popup. Other entry cards
    // open the popup at once.
    if (!fromNearby) {
      showPopup();
    }
  }

  /**
   * Clears the old glyph so the new place does not show the previous icon. Then it rebuilds the
   * rows if the popup exists.
   */
  public void setPlace(Place place) {
    this.place = place;
    this.marker = null;
    this.markerHandle = null;
    if (adapter != null) {
      adapter.setItems(buildItems());
    }
  }
}
