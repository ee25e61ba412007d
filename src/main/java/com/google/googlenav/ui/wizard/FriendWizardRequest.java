/*
 * Listens for friend loading on behalf of the friends picker built in showFriendsPicker. When
 * sign-in completes, it hands the picker's stub builder to the address search panel, the same
 * model call showFriendPicker makes directly once terms are accepted. On sign-out it shows a long
 * toast.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.friend.AbstractFriendLoader;
import com.google.googlenav.friend.FriendsLoadListener;
import com.google.googlenav.ui.TextFormatter;

final class FriendWizardRequest extends FriendsLoadListener {
    final WizardManager manager;
    private final StubBuilder stubBuilder;

    FriendWizardRequest(WizardManager wizardManager, AbstractFriendLoader friendLoader, StubBuilder friendsRequest) {
        super(friendLoader);
        this.manager = wizardManager;
        this.stubBuilder = friendsRequest;
    }

    @Override // com.google.googlenav.friend.FriendsLoadListener
    public void onSignedIn() {
        super.onSignedIn();
        // The panel gets its model only after the superclass has handled the sign-in.
        this.manager.panels.getAddressSearch().setModel(this.stubBuilder);
    }

    @Override // com.google.googlenav.friend.FriendsLoadListener
    public void onChanged() {
        super.onChanged();
    }

    @Override // com.google.googlenav.friend.FriendsLoadListener
    public void onSignedOut() {
        super.onSignedOut();
        TextFormatter.showToast(173, Toast.LENGTH_LONG);
    }
}
