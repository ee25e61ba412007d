package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.Place;
import com.google.googlenav.PlaceAttribute;
import com.google.googlenav.SearchResult2;
import com.google.googlenav.ui.view.android.PlaceListItem;

import app.layer.BaseLayer2;
import app.layer.SearchLayer;
import util.StringUtil;

public class ReviewDialogViewFactory extends SizeChangedListener {

  public ReviewDialogViewFactory(SearchLayer layer) {
    super(layer);
  }

  @Override
  protected PlaceListItem createView(Place place, int count, boolean checkEnabled,
      int maxLines) {
    // Returns null when the place has no summary, so callers must handle a missing view.
    PlaceListItem view = null;
    if (place.hasSummary()) {
      // At most two slots each. With items "", "A", "B" the names become {"A", "B"}. With items
      // "A", "" the second slot stays null.
      String[] itemNames =
          new String[Math.min(2, place.getItems().size())];
      String[] infoLabels =
          new String[Math.min(2, place.getAttributes().size())];

      // Take at most two non-empty item names.
      int count2 = 0;
      for (int i = 0; count2 < itemNames.length
          && i < place.getItems().size(); i++) {
        String itemName = ((SearchResult2) place.getItems().get(i)).getName();
        if (!StringUtil.isEmpty(itemName)) {
          itemNames[count2++] = itemName;
        }
      }
      // The first two attribute labels are copied as they are, empty ones included.
      for (int i = 0; i < infoLabels.length; i++) {
        infoLabels[i] =
            ((PlaceAttribute) place.getAttributes().get(i)).getLabel();
      }
      view =
          new PlaceListItem()
              .setTitle(place.getTitle())
              .setItemNames(itemNames)
              .setInfoLabels(infoLabels)
              .setDetails(place.getDetails())
              .setMarker(BaseLayer2.getMarker(place))
              .setCheckEnabled(checkEnabled)
              .setCount(count)
              .setMaxLines(maxLines)
              .setListener(eventListener);
    }
    return view;
  }

}
