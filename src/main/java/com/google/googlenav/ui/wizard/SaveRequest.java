package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.friend.AbstractFriendLoader;
import com.google.googlenav.friend.FriendsLoadListener;
import com.google.googlenav.ui.TextFormatter;

/**
 * An object that sends the check-in update once the friend sign-in flow
 * has finished.
 */
class SaveRequest extends FriendsLoadListener {
    final CheckInActions outer;
    final UserActivityProtos event;

    SaveRequest(CheckInActions outer,
                AbstractFriendLoader loader,
                UserActivityProtos event) {
        super(loader);
        this.outer = outer;
        this.event = event;
    }

    @Override
    public void onSignedIn() {
        // Each handler runs the superclass step before sending.
        super.onSignedIn();
        // When signed in, the friend proto goes into photoProto. After a change or sign-out it
        // goes into reviewProto instead.
        event.photoProto = outer.controller.friend.getProto();
        TextFormatter.showToast(166, Toast.LENGTH_LONG);
        outer.controller.requestSender.updateFriend(
                outer.controller.friend, event);
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // An update is sent on every outcome, signed in or not.
        saveState();
    }

    @Override
    public void onSignedOut() {
        super.onSignedOut();
        saveState();
    }

    private void saveState() {
        // The save option is unchecked before the update is sent, as it goes out unsaved.
        outer.controller.dialog.setSecondChecked(false);
        event.reviewProto = outer.controller.friend.getProto();
        outer.controller.requestSender.updateFriend(
                outer.controller.friend, event);
    }

}
