/*
 * Binds a Place to the place info card and makes the card visible. The card has a main row with
 * name, phone and address, an access row shown for parking or transit, and a distance row shown
 * when the place has a location. Each shown row is an IndexedCard with its own row type (main 0,
 * distance 1, parking 2, transit 3) and shares the card's selection listener. The constructor
 * stores the access flags before binding the rows and resets the horizontal scroll last.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import image.BitmapSource;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewOverlay;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.PlaceViewActivity;

/**
 * A {@link ViewOverlay} that binds place information to
 * the place info card view.
 */
public class PlaceInfoCard extends ViewOverlay {

  /**
   * Choose the access row; when both are true, parking wins.
   */
  private final boolean hasParking;
  private final boolean hasTransit;
  /**
   * Row overlays; accessRow and distanceRow stay null when their row is hidden.
   */
  IndexedCard mainRow;
  IndexedCard accessRow;
  IndexedCard distanceRow;

  public PlaceInfoCard(ButtonContainer buttonContainer,
      ItemSelectionListener onSelectionChanged,
      Place place, boolean hasParking, boolean hasTransit) {
    super(buttonContainer.findOrInflateView(R.id.place_info_card), buttonContainer, false);
    // Must be assigned before bindAccessRow below reads them.
    this.hasParking = hasParking;
    this.hasTransit = hasTransit;
    attachHandler(onSelectionChanged);

    bindDetails(place, onSelectionChanged);
    bindAccessRow(place, onSelectionChanged);
    bindDistanceRow(place, onSelectionChanged);
    HorizontalScrollView scrollContainer = (HorizontalScrollView) getView()
        .findViewById(R.id.place_info_card_scroll_view_container);
    // Puts the horizontal scroll back at the left edge each time the card is bound.
    scrollContainer.scrollTo(0, 0);
    view.setVisibility(View.VISIBLE);
  }

  private void bindDetails(Place place, ItemSelectionListener onSelectionChanged) {
    // Main place info row.
    View mainRowView = getView().findViewById(R.id.place_info_card_card_main_row);
    // Row type 0 marks the main row.
    mainRow = new IndexedCard(mainRowView, (ViewGroup) getView(),
        false, 0);
    mainRow.attachHandler(onSelectionChanged);
    // Prefers the display name and falls back to the plain name when it is null.
    String mainPlaceText = place.getDisplayName() == null ? place.getName() : place.getDisplayName();
    StyledString line1 = StyledString.plain(mainPlaceText, StyleType.PLACE_NAME);
    // Phone and both address lines are bound without checks, whatever the place holds.
    StyledString line2 = StyledString.plain(place.getPhoneNumber(), StyleType.PLACE_CAPTION);
    StyledString line3 = StyledString.plain(place.getAddressLine1(), StyleType.PLACE_ADDRESS);
    StyledString line4 = StyledString.plain(place.getAddressLine2(), StyleType.PLACE_ADDRESS);

    TextView line1View = (TextView) mainRowView.findViewById(R.id.place_info_card_name);
    TextView line2View = (TextView) mainRowView.findViewById(R.id.place_info_card_caption);
    TextView line3View = (TextView) mainRowView.findViewById(R.id.place_info_card_address_1);
    TextView line4View = (TextView) mainRowView.findViewById(R.id.place_info_card_address_2);
    line1View.setText(TextFormatter.format(line1));
    line2View.setText(TextFormatter.format(line2));
    line3View.setText(TextFormatter.format(line3));
    line4View.setText(TextFormatter.format(line4));

    // Title
    TextView title = (TextView) mainRowView
        .findViewById(R.id.title);
    StyledString text = StyledString.plain(StringResources.getString(52),
        StyleType.CARD_TITLE);
    title.setText(TextFormatter.format(text));

  }

  private void bindAccessRow(Place place, ItemSelectionListener onSelectionChanged) {
    View accessRowView = getView().findViewById(R.id.place_info_card_access_row);
    ImageView accessRowLabel = (ImageView) accessRowView
        .findViewById(R.id.place_info_card_access_row_label);
    ImageView accessRowIcon = (ImageView) accessRowView
        .findViewById(R.id.place_info_card_access_row_icon);
    // Parking is checked first, so with both flags set the row uses type 2 and the parking label
    // and icon.
    if (hasParking) {
      accessRow = new IndexedCard(accessRowView, (ViewGroup) getView(),
          false, 2);
      // The label bitmap comes from the TextFormatter image cache, which must hold a BitmapSource.
      accessRowLabel.setImageBitmap(((BitmapSource) TextFormatter.getInstance().getImageCache()
          .getImage(TextFormatter.PARKING_LABEL)).getBitmap());
      accessRowView.setVisibility(View.VISIBLE);
      accessRowIcon.setImageResource(R.drawable.item_redesign_parking);
    } else if (hasTransit) {
      // Row type 3 marks the transit access row.
      accessRow = new IndexedCard(accessRowView, (ViewGroup) getView(),
          false, 3);
      accessRowLabel.setImageBitmap(((BitmapSource) TextFormatter.getInstance().getImageCache()
          .getImage(TextFormatter.TRANSIT_LABEL)).getBitmap());
      accessRowView.setVisibility(View.VISIBLE);
      // The transit row has a label but no icon, so any icon is cleared.
      accessRowIcon.setImageDrawable(null);
    } else {
      // accessRow stays null here, so no handler is attached below.
      accessRowView.setVisibility(View.GONE);
    }
    // Only a row that was created gets the selection listener.
    if (accessRow != null) {
      accessRow.attachHandler(onSelectionChanged);
    }
  }

  private void bindDistanceRow(Place place, ItemSelectionListener onSelectionChanged) {
    View distanceRowView = getView().findViewById(R.id.place_info_card_distance);
    ImageView distanceRowIcon = (ImageView) distanceRowView
        .findViewById(R.id.place_info_card_distance_icon);
    DistanceView distanceRowDistance = (DistanceView) distanceRowView
        .findViewById(R.id.place_info_card_distance_distance);
    // Without a location the row is hidden and distanceRow stays null.
    if (place.getLocation() != null) {
      distanceRow = new IndexedCard(distanceRowView, (ViewGroup) getView(),
          false, 1);
      distanceRow.attachHandler(onSelectionChanged);
      distanceRowIcon.setImageResource(R.drawable.ic_menu_route);
      PlaceViewActivity.bindLocation(distanceRowDistance, null, place.getLocation());
      // A plain number here is in scaled pixels, the TextView default unit.
      distanceRowDistance.setTextSize(12);
      distanceRowDistance.setVisibility(View.VISIBLE);
      distanceRowView.setVisibility(View.VISIBLE);
    } else {
      distanceRowView.setVisibility(View.GONE);
    }
  }

}
