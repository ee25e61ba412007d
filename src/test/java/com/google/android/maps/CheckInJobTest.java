package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.layer.FriendListScreen;

import com.google.android.apps.mapt.R;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.ui.friend.FriendTabsDialog;
import com.google.googlenav.ui.view.dialog.MigrationDialog;
import com.google.googlenav.ui.view.dialog.TimeRangeDialogView;
import com.google.googlenav.ui.wizard.FriendSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

/**
 * From the friends list's Check in, the user checks in at a place near the GPS fix: the check-in
 * dialog lists the server's places near the fix, nearest first (those that a query names), and the
 * picked place is checked in, which the server keeps; the summary that follows shows the user's
 * rank before and after, and opens the leaderboard, whose pages rank the user and the friends by
 * their check-ins in the period (the friends' check-ins of the server's data and the one just
 * made). The summary goes to target/checkin-summary.png, the leaderboard to
 * target/checkin-leaderboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckInJobTest {

  /** The rows of the leaderboard's page (0 last week, 1 this week, 2 all time): name and score. */
  private static List<String> rows(Dialog board, int page) {
    ViewPager pager = (ViewPager) board.findViewById(R.id.boardPager);
    ListView list = (ListView) ((View) pager.getAdapter().instantiateItem(pager, page))
        .findViewById(R.id.listView);
    List<String> rows = new ArrayList<String>();
    for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      rows.add(((TextView) row.findViewById(R.id.migration_item_name)).getText() + " "
          + ((TextView) row.findViewById(R.id.migration_item_link)).getText());
    }
    return rows;
  }

  /** The summary's rows: position, name, score and the last check-in's place and age. */
  private static List<String> summaryRows(Dialog summary) {
    ViewGroup group = (ViewGroup) summary.findViewById(R.id.migration_item_group);
    List<String> rows = new ArrayList<String>();
    for (int i = 0; i < group.getChildCount(); i++) {
      View row = group.getChildAt(i);
      if (row.findViewById(R.id.migration_item_name) != null) {
        rows.add(((TextView) row.findViewById(R.id.migration_item_title)).getText() + " "
            + ((TextView) row.findViewById(R.id.migration_item_name)).getText() + " "
            + ((TextView) row.findViewById(R.id.migration_item_link)).getText() + " "
            + ((TextView) row.findViewById(R.id.migration_item_message)).getText());
      }
    }
    return rows;
  }

  @Test
  public void aCheckInAtAPlaceNearTheFixLeadsToTheLeaderboard() throws Exception {
    MapsActivity maps = FriendsStart.openFriendsList();
    FriendListScreen friends = FriendsStart.friendsLayer(maps);
    assertTrue(AppStart.idleUntil(() -> friends.getFeatureList().size() == 4));
    // At Luigi's Pizza.
    AppStart.gpsFix(37.7800, -122.4170, 30f);
    FriendsListJobTest.shown(FriendTabsDialog.class).findViewById(R.id.headerButton1)
        .performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog checkin = FriendsListJobTest.shown(FriendSearchActivity.class);
    ListView places = (ListView) checkin.findViewById(R.id.list);
    // The places within 500 m of the fix, nearest first, then the list's two footers.
    assertTrue(AppStart.idleUntil(() -> places.getAdapter().getCount() == 6));
    assertEquals("Luigi's Pizza", ((CheckinInfo) places.getAdapter().getItem(0)).getName());
    assertEquals("Corner Books", ((CheckinInfo) places.getAdapter().getItem(3)).getName());
    // A query typed in the dialog's search keeps the places whose name or category holds it; one
    // without a match lists none, only the footers.
    RoboMenu menu = new RoboMenu(maps);
    ((FriendSearchActivity) checkin).onCreateOptionsMenu(menu);
    SearchView field = (SearchView) menu.findItem(R.id.ab_search).getActionView();
    field.setQuery("zzqx", true);
    assertTrue(AppStart.idleUntil(() -> places.getAdapter().getCount() == 2));
    field.setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(() -> places.getAdapter().getCount() == 3));

    // The picked place shows, with its audience; the user checks in there.
    places.performItemClick(null, 0, 0);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Luigi's Pizza",
        ((TextView) checkin.findViewById(R.id.name_text)).getText().toString());
    checkin.findViewById(R.id.submit).performClick();

    // The summary of the week's standings opens the leaderboard.
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(MigrationDialog.class) != null));
    Dialog summary = FriendsListJobTest.shown(MigrationDialog.class);
    FriendsListJobTest.writePng(summary, "target/checkin-summary.png");
    // The user, fourth before this first check-in, has a row, and the rank change animates; the
    // friends' rows tell their last check-ins' age.
    assertEquals(Arrays.asList("1 Ada Brook 2 Corner Books - Yesterday",
        "2 Ben Carter 1 Luigi's Pizza - 2 days ago", "3 Cleo Diaz 1 Riverside Bakery - 4 days ago",
        "4 Ada Tester 0 Luigi's Pizza - "), summaryRows(summary));
    assertNotNull(summary.findViewById(R.id.migration_title_bar).getAnimation());
    summary.findViewById(R.id.migration_save).performClick();
    Dialog board = FriendsListJobTest.shown(TimeRangeDialogView.class);
    assertTrue(AppStart.idleUntil(() -> rows(board, 0).size() + rows(board, 1).size()
        + rows(board, 2).size() == 12));
    FriendsListJobTest.writePng(board, "target/checkin-leaderboard.png");
    assertEquals(Arrays.asList("Ada Brook 2", "Ada Tester 1", "Ben Carter 1", "Cleo Diaz 1"),
        rows(board, 1));
    assertEquals(Arrays.asList("Ben Carter 1", "Ada Brook 0", "Ada Tester 0", "Cleo Diaz 0"),
        rows(board, 0));
    assertEquals(Arrays.asList("Ada Brook 3", "Ben Carter 2", "Ada Tester 1", "Cleo Diaz 1"),
        rows(board, 2));
  }
}
