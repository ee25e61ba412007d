/*
 * Sends the tapped row's friend proto to the screen's callback; the row at that position must be a
 * FriendListItem, since it is cast before its proto is read.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class FriendRowClickListener implements AdapterView.OnItemClickListener {
    final FriendListScreen owner;

    FriendRowClickListener(FriendListScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        FriendListItem item = (FriendListItem) owner.adapter.getItem(position);
        owner.callback.onResult(item.getProto());
    }
}
