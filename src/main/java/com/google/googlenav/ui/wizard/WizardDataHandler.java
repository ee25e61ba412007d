/*
 * Applies the controller's results to a CheckInController and its dialog. onFriendLoaded sends a
 * friend update with the selected friends encoded, makes sure the friend heads the recent list,
 * and asks for the week's stats. onStatsLoaded then either shows a MigrationDialog or declines the
 * check-in. onFriendSelected sets the card's flags and picks the default post targets from the
 * friend settings.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.CurrentUserHolder;
import com.google.googlenav.FriendTargetsEncoder;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.GeocodeResult;
import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendSettings;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.MigrationDialog;

import app.leaderboard.LeaderboardData;

import java.util.List;

/**
 * A WizardCallbacks object that forwards results to a CheckInController.
 */
class WizardDataHandler implements FriendListener, WizardCallbacks {
    final CheckInController host;
    
    WizardDataHandler(CheckInController host) {
        this.host = host;
    }
    
    @Override
    public void onListLoaded(List entities) {
        if (host.dialog != null) {
            host.dialog.setFriends(entities);
            host.dialog.refreshAudiences();
            // After new friends are set, audiences are refreshed and the second audience disabled.
            host.dialog.disableSecondAudience();
        }
    }

    @Override
    public void onResults(GeocodeResult friend) {
        // A null result, from an empty geocode search, leaves the header and selection unchanged.
        if (host.dialog == null || friend == null) {
            return;
        }
        host.dialog.setHeaderText(friend.getName());
        host.dialog.setFooterEnabled(true);
        host.selectedLocation = friend;
    }

    @Override
    public void onFriendLoaded(boolean success, LeaderboardEntryData friend) {
        if (!success) {
            TextFormatter.showToast(173, Toast.LENGTH_LONG);
            return;
        }

        UserActivityProtos req = new UserActivityProtos();
        // The host's selected friends are encoded into the text proto of the update.
        req.textProto = FriendTargetsEncoder.encodeFriends(host.selectedFriends).getProto();
        host.requestSender.updateFriend(host.friend, req);

        List recentFriends = CurrentUserHolder.getInstance().getRecent();
        // Only the first element is checked. With recents [B, A] and friend A, A is added again,
        // giving [A, B, A].
        if (recentFriends.isEmpty()
                || !((LeaderboardEntryData) recentFriends.get(0)).getId().equals(friend.getId())) {
            recentFriends.add(0, friend);
        }
        // The host's locationListener is passed as the LeaderboardManager for the stats request.
        host.requestSender.loadWeekStats(recentFriends, host.locationListener);
    }

    @Override
    public void onFriendSelected(FriendSettings settings) {
        CheckinInfo card = host.friend;
        if (card == null) {
            return;
        }
        // First flag: the settings contain the card as a friend. Second flag: it is not blocked
        // and FriendSignIn reports latitude enabled.
        card.setFlags(settings.containsFriend(card.getProto()),
                !settings.containsBlocked(card.getProto())
                        && FriendSignIn.isLatitudeEnabled());

        ProtoBuf selected = settings.getExtra();
        // Non-personal with extra settings uses the parsed targets. Non-personal without them uses
        // the first custom target. Personal always uses the second custom target, even when extra
        // settings exist.
        List prior =
                ((selected != null) && !card.isPersonal())
                        ? PostTarget.parseTargets(selected)
                        : !card.isPersonal() ?
                        Lists.newArrayList(new PostTarget[] {
                                PostTarget.getFirstCustomTarget() }
                        )
                        : Lists.newArrayList(new PostTarget[] {
                                PostTarget.getSecondCustomTarget() });

        // Compared by reference, so a newer card on the host drops these settings.
        if (host.dialog == null || card != host.friend) {
            return;
        }

        // Only apply the settings if the dialog still shows the same place.
        host.showCheckin(card, settings);
        host.setSelectedFriends(prior);
    }

    @Override
    public void onStatsLoaded(boolean success, LeaderboardData counts) {
        // Decline on no dialog, failure, or a common size of 1 or less. Because of
        // short-circuiting, counts is never read when success is false.
        if (host.dialog == null || !success
                || counts.getCommonSize() <= 1) {
            host.declineCheckIn();
            return;
        }
        // The migration dialog's buttons call back into the host through WizardDialogListener.
        host.dialog.setDialog(
                new MigrationDialog(counts, new WizardDialogListener(host)));
        host.dialog.showDialog();
        host.dialog.refreshAudiences();
    }
}
