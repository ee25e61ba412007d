/*
 * Routes taps on the detail list to the owning activity's controller, turning the tapped card into
 * an action code with two arguments and an extra.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.cards.CardItem;
import app.cards.TemplateItem;
import com.google.googlenav.ui.view.ValueItem;

public class EntityCardClickListener implements AdapterView.OnItemClickListener {

  final EntityDetailActivity owner;

  protected EntityCardClickListener(EntityDetailActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView arg0, View view, int position, long id) {
    ListView listView = (ListView) arg0;
    ListAdapter adapter = listView.getAdapter();

    // A null item from the adapter is ignored, and so is any card whose index is neither 1 nor 16.
    CardItem cardItem = (CardItem) adapter.getItem(position);
    if (cardItem != null) {
      // The casts below depend on the index matching the card's class: a card reporting index 1
      // must be a TextAndIconItem, otherwise the cast throws ClassCastException.
      switch (cardItem.getIndex()) {
        case 1:
          ValueItem valueItem = ((TextAndIconItem) cardItem).getAction();
          owner.controller.handleAction(valueItem.getFirstValue(), valueItem.getSecondValue(),
              valueItem.getExtra());
          break;
        // Template rows pass their wrapped item's top and bottom offsets as the two arguments,
        // with no extra.
        case 16:
          TemplateItem templateItem = (TemplateItem) cardItem;
          owner.controller.handleAction(templateItem.getItem().getTopOffset(),
              templateItem.getItem().getBottomOffset(), null);
          break;
      }
    }
  }

}
