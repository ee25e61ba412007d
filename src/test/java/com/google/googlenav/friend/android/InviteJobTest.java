package com.google.googlenav.friend.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.layer.FriendListScreen;

import com.google.android.apps.mapt.R;
import com.google.android.maps.AppStart;
import com.google.android.maps.FriendsStart;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.view.dialog.MenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the friends list's Add friends, the user invites two people by typing their addresses in the
 * invite form: the form hands the addresses back to the map screen, which sends the invitation;
 * the server answers it as sent, and the friends' refresh that follows brings the two invitations
 * back. The form goes to target/invite-form.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteJobTest {

  private static final String CAROL = "carol.dunn@example.com";
  private static final String DAN = "dan.ellis@example.com";

  @Test
  public void anInviteToTwoAddressesIsAnsweredAsSent() throws Exception {
    MapsActivity maps = FriendsStart.openFriendsList();
    FriendListScreen friends = FriendsStart.friendsLayer(maps);
    assertTrue(AppStart.idleUntil(() -> friends.getFeatureList().size() == 4));

    // The list menu's Add friends (301) opens the friends page's invite menu; its second choice
    // is the form for typed addresses.
    friends.handleAction(301, -1, null);
    shadowOf(Looper.getMainLooper()).idle();
    ListView choices =
        (ListView) ((MenuDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.menu_list);
    View typed = choices.getAdapter().getView(1, null, choices);
    typed.findViewById(R.id.clickable_text).performClick();
    ShadowActivity.IntentForResult started = shadowOf(maps).getNextStartedActivityForResult();
    assertEquals(InviteActivity.class.getName(), started.intent.getComponent().getClassName());

    InviteActivity form =
        Robolectric.buildActivity(InviteActivity.class, started.intent).setup().get();
    ((TextView) form.findViewById(R.id.invite_address_entry_field))
        .setText(CAROL + ", " + DAN);
    form.findViewById(R.id.invite_menu_ok).performClick();
    AppStart.writePng(AppStart.draw(form), "target/invite-form.png");
    ((AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

    shadowOf(maps).receiveResult(started.intent, Activity.RESULT_OK,
        shadowOf(form).getResultIntent());
    assertTrue(AppStart.idleUntil(() -> friends.getFeatureList().size() == 6));
    for (String address : new String[] {CAROL, DAN}) {
      Friend invited = friends.getFeatureList().findByName(address);
      assertNotNull(invited);
      assertTrue(invited.isPendingInvite());
    }
  }
}
