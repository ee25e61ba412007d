/*
 * Callback that FriendSettingsLoader runs when settings are cached and fresh, or when a fetch
 * completes.
 */
package com.google.googlenav.friend;

public interface LoadListener {
    void onReady();
}
