/*
 * Passes its loader to BaseSyncTarget and adds no behaviour of its own.
 */
package com.google.googlenav.friend;

public class FriendSettingAdapter extends BaseSyncTarget {
    public FriendSettingAdapter(AbstractFriendLoader loader) {
        super(loader);
    }
}
