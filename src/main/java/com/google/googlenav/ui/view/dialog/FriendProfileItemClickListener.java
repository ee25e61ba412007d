/*
 * Dispatches taps in FriendProfileDialog's list by the type of the row at that position, using the
 * owner's adapter, session and profileCallback.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.cards.CardItem;
import ui.listitem.ProtoImageBadgeItem;
import ui.listitem.ProtoImageItem;
import ui.listitem.ProtoTextItem;
import ui.listitem.TextClickItem;
import ui.listitem.TextIconClickItem;

class FriendProfileItemClickListener implements AdapterView.OnItemClickListener {
    final FriendProfileDialog owner;

    FriendProfileItemClickListener(FriendProfileDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // createContentView adds no header views, so position indexes the adapter directly;
        // position 0 is the card.
        CardItem item = (CardItem) this.owner.adapter.getItem(position);
        // Place image rows report the selected place; candidate text rows ask to confirm that
        // candidate for the session's start and end; click rows run their own listener with a null
        // view; any other row does nothing.
        if ((item instanceof ProtoImageBadgeItem) || (item instanceof ProtoImageItem)) {
            this.owner.profileCallback.onResponse(this.owner.session.getSelectedPlaceProto());
        } else if (item instanceof ProtoTextItem) {
            this.owner.profileCallback.confirm(this.owner.session.getStartMillis(), this.owner.session.getEndMillis(), ((ProtoTextItem) item).getProto());
        } else if (item instanceof TextIconClickItem) {
            ((TextIconClickItem) item).getClickListener().onClick(null);
        } else if (item instanceof TextClickItem) {
            ((TextClickItem) item).getClickListener().onClick(null);
        }
    }
}
