package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.googlenav.ui.friend.FriendProfileDialog;
import com.google.googlenav.ui.view.dialog.SharingSummaryDialog;
import com.google.googlenav.ui.wizard.TermsDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A friend's profile link opens the app on a fresh install, with the device's account: the app
 * offers its terms, and its sign-in with the account the friends' terms. The link comes before
 * the friends, who come once the friends' terms are taken, and the profile shows then.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendLinkJobTest {

  @Test
  public void aFriendsLinkOnAFreshInstallShowsTheProfileOnceTheTermsAreTaken() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    FriendsStart.addDeviceAccount(context);
    Intent link = new Intent(Intent.ACTION_VIEW,
        Uri.parse("latitude://latitude/friends/profile/ada.brook@example.com"));
    // The link resolves to the map screen, as the device resolves it.
    ResolveInfo handler = context.getPackageManager().resolveActivity(link, 0);
    assertEquals(MapsActivity.class.getName(), handler.activityInfo.name);

    link.setClassName(context, handler.activityInfo.name);
    AppStart.openMaps(link, false);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(TermsDialog.class) != null
        && FriendsListJobTest.shown(SharingSummaryDialog.class) != null));
    // The app's terms, which the link waits for: the map screen follows it when the friends have
    // not come yet, and again once they come.
    AppStart.acceptTerms();

    // The friends' terms: their summary, then the reporting opt-in.
    Dialog summary = FriendsListJobTest.shown(SharingSummaryDialog.class);
    AppStart.writePng(AppStart.draw(summary), "target/friend-link-terms.png");
    FriendsStart.takeFriendsTerms();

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
