/*
 * Maps a tapped row position in FriendOptionsDialog's list to a FriendActionListener call for the
 * dialog's friend. Positions follow the order setupOptionsList adds rows; position 3 exists only
 * when the remove option is shown, and any other position does nothing.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class FriendOptionsItemClickListener implements AdapterView.OnItemClickListener {
    final FriendOptionsDialog owner;

    FriendOptionsItemClickListener(FriendOptionsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        switch (which) {
            case 0:
                this.owner.listener.onViewProfile(this.owner.friend);
                return;
            case 1:
                this.owner.listener.onRemove(this.owner.friend);
                return;
            case 2:
                this.owner.listener.onBlock(this.owner.friend);
                return;
            case 3:
                this.owner.listener.onShowOnMap(this.owner.friend);
                return;
            default:
                return;
        }
    }
}
