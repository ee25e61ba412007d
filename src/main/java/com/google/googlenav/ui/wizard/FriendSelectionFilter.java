package com.google.googlenav.ui.wizard;

import com.google.common.base.Predicate;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.friend.TargetType;

/**
 * Filters post targets for an audience picker, using the fetcher's two allow flags.
 */
class FriendSelectionFilter implements Predicate<PostTarget> {
    final AudienceFetcher fetcher;

    FriendSelectionFilter(AudienceFetcher audienceFetcher) {
        this.fetcher = audienceFetcher;
    }

    // Drops Gaia id targets and special circles unless the fetcher allows them.
    @Override
    public boolean apply(PostTarget postTarget) {
        // A Gaia id target passes only when includeAll is set. A circle is dropped only when it
        // is special and includeCircles is off. Every other type passes.
        if (postTarget.getType() != TargetType.GAIA_ID || this.fetcher.includeAll) {
            return (postTarget.getType() == TargetType.CIRCLE && !this.fetcher.includeCircles && PostTarget.isSpecialTarget(postTarget)) ? false : true;
        }
        return false;
    }
}
