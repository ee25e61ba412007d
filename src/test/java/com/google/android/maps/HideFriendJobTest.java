package com.google.android.maps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import app.layer.FriendListScreen;

import com.google.android.apps.mapt.R;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.friend.FriendProfileDialog;
import com.google.googlenav.ui.friend.FriendTabsDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * In a friend's profile the user changes the friend's sharing choice from its sharing row: the
 * friend is hidden and pinned (54, 47), which the server keeps, so the friends' refresh from the
 * list's menu brings the friend back hidden and pinned. The profile goes to
 * target/friend-hidden.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HideFriendJobTest {

  @Test
  public void aFriendHiddenFromTheProfileComesBackHidden() throws Exception {
    MapsActivity maps = FriendsStart.openFriendsList();
    FriendListScreen friends = FriendsStart.friendsLayer(maps);
    assertTrue(AppStart.idleUntil(() -> friends.getFeatureList().size() == 4));
    ArrayList<View> rows = new ArrayList<View>();
    FriendsListJobTest.shown(FriendTabsDialog.class).getWindow().getDecorView()
        .findViewsWithText(rows, "Corner Books, 5 minutes ago", View.FIND_VIEWS_WITH_TEXT);
    View row = rows.get(0);
    while (row.getId() != R.id.friend_item) {
      row = (View) row.getParent();
    }
    row.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog profile = FriendsListJobTest.shown(FriendProfileDialog.class);
    Friend ada = friends.getFeatureList().getFriendById(1L);

    // The sharing row's choices; the second hides and pins the friend.
    profile.findViewById(R.id.sharingOptions).findViewById(R.id.listItemAction).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    FriendsListJobTest.writePng(profile, "target/friend-hidden.png");

    // The list menu's refresh (317) brings the server's friends anew.
    friends.handleAction(317, -1, null);
    assertTrue(AppStart.idleUntil(() -> {
      Friend again = friends.getFeatureList().getFriendById(1L);
      return again != null && again != ada && again.isMuted() && again.isFlagged();
    }));
  }
}
