/*
 * Turns a tap on a route detail list row into a listener call carrying the row's start and end
 * values.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.cards.CardItem;
import app.cards.TextItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final RouteDetailView outer;

    ItemClickListener(RouteDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // item clicked, dispatch information
        ListAdapter adapter_ = ((ListView)adapter).getAdapter();
        // The ListView's own adapter counts the header row in position; header and footer rows
        // give null and are ignored, as are rows that are not TextItems.
        CardItem item = (CardItem) adapter_.getItem(position);
        if (item != null && item instanceof TextItem) {
            TextItem textItem = (TextItem) item;
            outer.listener.handle(textItem.getStart(), textItem.getEnd(), null);
        }
    }
}
