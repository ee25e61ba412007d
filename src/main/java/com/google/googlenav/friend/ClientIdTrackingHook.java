/*
 * Tracking hook that records its client id in OptInHistory: enable calls optOut and disable calls
 * optIn for that id.
 */
package com.google.googlenav.friend;

public class ClientIdTrackingHook implements FriendTrackingHook {
    private final int clientId;

    public ClientIdTrackingHook(int clientId) {
        this.clientId = clientId;
    }

    @Override
    public void enable() {
        OptInHistory.optOut(this.clientId);
    }

    @Override
    public void disable() {
        OptInHistory.optIn(this.clientId);
    }
}
