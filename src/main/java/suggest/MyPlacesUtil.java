package suggest;

import app.places.ItemStore;
import app.places.PlaceItem;
import app.places.PlaceStarDetails;

import com.google.googlenav.Place;
import com.google.googlenav.ProtoStringResolver;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.SearchResultsView;

// Utilities for formatting MyPlaces items.
public class MyPlacesUtil {
  /**
   * Builds a title for this item from its address and the lines of its saved place.
   *
   * @param saved ItemStore to retrieve saved places from.
   * @param item PlaceItem to be formatted.
   * @return {@link String} formatted with the address and sublocation of item.
   */
  public static String buildTitle(ItemStore saved, PlaceItem item) {
    String address = item.getAddress();
    // Without a saved entry carrying a payload, the title is the bare address.
    String sublocation = address;
    PlaceStarDetails details = saved.getEntry(item.getName());
    if ((details != null) && (details.getPayload() != null)) {
      Place place = SearchResultsView.toPlace(details);
      String line1 = place.getAddressLine1();
      String line2 = place.getAddressLine2();
      // line1 and line2 must be non-null. When line1 differs from the address, it is joined in
      // front of line2.
      if (!line1.equals(item.getAddress())) {
        line2 = ProtoStringResolver.joinNonEmpty(line1, line2);
      }
      // The address is added only when the combined line is not already the address. Address "A",
      // line1 "A" and line2 "B" give join("A", "B").
      if (!line2.equals(item.getAddress())) {
        sublocation = ProtoStringResolver.joinNonEmpty(item.getAddress(), line2);
      }
    }
    return sublocation;
  }

  /**
   * Builds a Suggestion item that opens the MyPlaces panel.
   *
   * @param providerId the providerId to assign to the new Suggestion.
   *
   * @return the new Suggestion item.
   */
  public static Suggestion buildPanelItem(int providerId) {
    // Ranking Integer.MAX_VALUE is the largest possible value, and the extra data holds the panel
    // URI the item opens.
    return new SuggestionBuilder()
        .setDescription(StringResources.getString(784))
        .setType(7)
        .setProviderId(providerId)
        .setRanking(Integer.MAX_VALUE)
        .setExtraData("google.myplaces_panel:")
        .build();
  }
}
