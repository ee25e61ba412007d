package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.friend.TermsAcceptanceManager;
import com.google.googlenav.ui.friend.FriendProfileDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A friend's profile link opens the app: the link comes before the server's first answer of the
 * friends, and the profile shows once the friends are there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendLinkJobTest {

  @Test
  public void aFriendsLinkBeforeTheFriendsCameShowsTheProfileOnceTheyCome() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    FriendsStart.addDeviceAccount(context);
    AndroidGmmApplicationDelegate.initializeLibraries(context);
    TermsAcceptanceManager.setTermsAccepted();
    Intent link = new Intent(Intent.ACTION_VIEW,
        Uri.parse("latitude://latitude/friends/profile/ada.brook@example.com"));
    // The link resolves to the map screen, as the device resolves it.
    ResolveInfo handler = context.getPackageManager().resolveActivity(link, 0);
    assertEquals(MapsActivity.class.getName(), handler.activityInfo.name);

    link.setClassName(context, handler.activityInfo.name);
    MapsActivity maps = AppStart.openMaps(link).get();
    // The map screen follows the link at its start, when the friends' query has not been answered
    // yet, and follows it again once the answer brings the friends.
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog()
        instanceof FriendProfileDialog && ShadowDialog.getLatestDialog().isShowing()));
    Dialog profile = ShadowDialog.getLatestDialog();
    AppStart.writePng(AppStart.draw(profile), "target/friend-link.png");
    ArrayList<View> rows = new ArrayList<View>();
    profile.getWindow().getDecorView()
        .findViewsWithText(rows, "ada.brook@example.com", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, rows.size());
  }
}
