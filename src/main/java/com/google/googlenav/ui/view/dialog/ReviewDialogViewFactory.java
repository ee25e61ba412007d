/*
 * Builds place result list rows that show up to two item names and two attribute labels.
 * createListItem returns null for a place without a summary. Otherwise it fills a ListItemBuilder
 * with the place's title, details tagline, marker icon and the inherited layer data.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceAttribute;
import com.google.googlenav.AttributeRow;
import com.google.googlenav.ui.view.android.ListItemBuilder;

import app.layer.DetailsLayer;
import app.layer.SearchLayer;
import util.StringUtil;

public class ReviewDialogViewFactory extends PlaceResultsView {

  public ReviewDialogViewFactory(SearchLayer layer) {
    super(layer);
  }

  @Override
  protected ListItemBuilder createListItem(Place place, int count, boolean checkEnabled,
      int maxLines) {
    ListItemBuilder view = null;
    if (place.hasSummary()) {
      // Sized to at most two. If fewer non-empty names turn up, trailing slots stay null, e.g.
      // names "A", "" give {"A", null}.
      String[] itemNames =
          new String[Math.min(2, place.getSearchResults().size())];
      String[] infoLabels =
          new String[Math.min(2, place.getAttributes().size())];

      // Take at most two non-empty item names.
      int count2 = 0;
      // Stops once both slots are filled or the results run out, skipping empty names: "", "A",
      // "B" give {"A", "B"}.
      for (int i = 0; count2 < itemNames.length
          && i < place.getSearchResults().size(); i++) {
        String itemName = ((AttributeRow) place.getSearchResults().get(i)).getName();
        if (!StringUtil.isEmpty(itemName)) {
          itemNames[count2++] = itemName;
        }
      }
      // Unlike the names, labels are taken from the first attributes without skipping empty ones.
      for (int i = 0; i < infoLabels.length; i++) {
        infoLabels[i] =
            ((PlaceAttribute) place.getAttributes().get(i)).getLabel();
      }
      view =
          new ListItemBuilder()
              .setLayoutId(R.layout.list_item_place_result)
              .setTitle(place.getTitle())
              .setSubtitles(itemNames)
              .setInfoLabels(infoLabels)
              .setTagline(place.getDetails())
              .setIcon(DetailsLayer.getMarker(place))
              .setSelected(checkEnabled)
              .setIndex(count)
              .setStyle(maxLines)
              .setLayer(data);
    }
    return view;
  }

}
