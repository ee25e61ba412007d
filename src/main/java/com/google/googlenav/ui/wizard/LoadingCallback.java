/*
 * Carries on after a place details request. On success it keeps the new entry and requests the
 * friend feature set (id 3) with itself as callback. When the set arrives, the entry is inserted
 * first among the self friend's entries and the set is loaded back, with onComplete reporting
 * onFriendLoaded(true, entry). A null set reports success at once, and a failed request reports
 * onFriendLoaded(false, null). The three callbacks share pendingFriend, so they rely on this
 * order.
 */
package com.google.googlenav.ui.wizard;

import app.layer.Completable;
import app.layer.FeatureSetCallback;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.Container;
import com.google.googlenav.CurrentUserHolder;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.RatingReminderManager;
import com.google.googlenav.SearchResultListener;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.friend.FriendStats;

import java.util.List;

/**
 * Handles the result of a check-in request and reloads the friend feature set
 * before reporting the new friend entry.
 */
class LoadingCallback
        implements FeatureSetCallback, Completable, SearchResultListener {
    final FriendWizardController controller;
    /**
     * Set only on success and read by the later callbacks; stays null after a failure.
     */
    private LeaderboardEntryData pendingFriend;
    
    LoadingCallback(FriendWizardController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onResult(boolean success, LeaderboardEntryData friend, 
            CheckinInfo friendInfoData, List targets) {
        if (success) {
            pendingFriend = friend;
            // Personal check-ins are kept out of the recent list.
            if (!friendInfoData.isPersonal()) {
                CurrentUserHolder.getInstance().addRecent(pendingFriend);
            }
            controller.friendManager.getFeatureSet(3,
                                        controller.locationSource,
                                        this);
            // Recorded as soon as the feature-set request is issued, before it completes.
            RatingReminderManager.recordCheckin(friendInfoData);

        } else {
            controller.listener.onFriendLoaded(false, (LeaderboardEntryData)null);
        }
        // Runs on both success and failure, so friendInfoData must be non-null even when the
        // request failed.
        FriendStats.logCr(friendInfoData.getProto());

        if (friendInfoData.isPersonal()) {
            FriendStats.logPrivateCheckin();
        }
    }

    @Override
    public void onResult(Container result) {
        if (result != null) {
            Container friends = result;
            Friend friendList = new FriendList(friends).getSelf();
            // Index 0 puts the new entry ahead of the existing ones.
            friendList.insertEntry(pendingFriend, 0);
            // Passing this makes onComplete the final step that reports the friend.
            controller.friendManager.loadFeatureSet(3,
                                         friends, controller.locationSource, this);
        } else {
            controller.listener.onFriendLoaded(true, pendingFriend);
        }
    }

    @Override
    public void onComplete() {
        controller.listener.onFriendLoaded(true, pendingFriend);
    }
}
