/*
 * Turns a long press on a route detail list row into a listener call carrying the item's flags and
 * end value.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.cards.CardItem;
import app.cards.ImageTextItem;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RouteDetailView outer;

    ItemLongClickListener(RouteDetailView outer) {
        this.outer = outer;
    }

    @Override
    public boolean onItemLongClick(AdapterView< ? > adapter, View view, int position, long id) {
        // item clicked, dispatch information
        ListAdapter adapter_ = ((ListView)adapter).getAdapter();
        CardItem item = (CardItem) adapter_.getItem(position);
        // Any non-null item consumes the long press, even when it is not an ImageTextItem and
        // nothing is sent; header and footer rows give null and return false.
        if (item != null) {
            if (item instanceof ImageTextItem) {
                ImageTextItem textItem = (ImageTextItem) item;
                outer.listener.handle(textItem.getFlags(), textItem.getEnd(), null);
            }
            return true;
        }

        return false;
    }
}
