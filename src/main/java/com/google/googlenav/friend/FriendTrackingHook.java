/*
 * A switch on tracking: AbstractFriendLoader disables it after load() commits, and ClearCallback
 * enables it after a clear commits.
 */
package com.google.googlenav.friend;

public interface FriendTrackingHook {
    void disable();

    void enable();
}
