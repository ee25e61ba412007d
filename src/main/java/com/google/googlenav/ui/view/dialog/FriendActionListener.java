/*
 * Callbacks for actions taken on a Friend, plus a dismiss callback that FriendOptionsDialog fires
 * on back press.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.friend.Friend;

public interface FriendActionListener {
    void onBlock(Friend friend);

    void onDismiss();

    void onRemove(Friend friend);

    void onShowOnMap(Friend friend);

    void onViewProfile(Friend friend);
}
