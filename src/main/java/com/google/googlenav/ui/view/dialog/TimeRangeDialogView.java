/*
 * Shows a three-page leaderboard dialog with one page per period in timeRanges, and opens on the
 * middle page. createContentView builds the pager and the pages, wires the arrow buttons, then
 * sends one request per page. Each PageLoadCallback fills that page's board and, on the UI thread,
 * calls setPageTitle, showPage and setLoading(false). showPage reads the board's sorted entries
 * under its lock, binds at most 300 rows and queues missing player images; when those arrive,
 * every page's adapter is refreshed. One shared loading flag drives the waiting overlay on all
 * pages together.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.CurrentUserHolder;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.ModalOverlay;
import com.google.googlenav.ui.view.android.ViewState;
import com.google.googlenav.ui.wizard.TabbedWizardView;

import graphics.Glyph;
import app.leaderboard.EntryBatchLoader;
import app.leaderboard.Leaderboard;
import app.leaderboard.LeaderboardEntry;
import app.leaderboard.LeaderboardManager;
import app.leaderboard.LeaderboardPeriod;
import app.leaderboard.LeaderboardPlayer;
import app.leaderboard.LeaderboardRequest;
import settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class TimeRangeDialogView extends MapsDialogActivity {

   /**
    * The page index everywhere in this class indexes this array. Its length of 3 matches the
    * hard-coded page counts in createContentView and the arrow listeners.
    */
   private final LeaderboardPeriod[] timeRanges =
        { LeaderboardPeriod.LAST_WEEK, LeaderboardPeriod.THIS_WEEK,
         LeaderboardPeriod.ALL_TIME };

  /**
   * A single flag shared by all pages, so overlay state is never tracked per page.
   */
  private final PendingFlag loadingState;
  private final LeaderboardManager dataSource;
  /**
   * May be null; the close button and back then do nothing, and home returns false.
   */
  final DialogFinishListener finishListener;
  private View contentView4;

  /**
   * Set in createContentView. The arrow, page and load callbacks read pager and pageViews
   * directly, so these fields must be filled before those callbacks run.
   */
  ViewPager pager;
  View[] pageViews;

  // buttons in the contentView of this dialog
  View previousButton, nextButton;

  public TimeRangeDialogView(LeaderboardManager manager, DialogFinishListener finishListener) {
    super(2131689496);
    this.dataSource = manager;
    this.finishListener = finishListener;
    loadingState = new PendingFlag();
  }

  @Override
  public String getTitleText() {
    // Shown in the action bar and in the footer title.
    return StringResources.getString(621);
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setTitle(getTitleText());
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setIcon(2130837683);
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected boolean onHomePressed() {
    if (finishListener != null) {
      finishListener.closeWizard();
      return true;
    }
    return false;
  }

  @Override
  public View createContentView() {
    contentView4 = getLayoutInflater().inflate(2130968601, null);
    pager = (ViewPager) contentView4.findViewById(2131755132);
    pageViews = new View[3];
    // Every page is inflated from the same layout and added to the pager before the adapter is
    // set.
    for (int i = 0; i < 3; i++) {
      pageViews[i] = getLayoutInflater().inflate(2130968602, null);
      pager.addView(pageViews[i]);
    }

    // Looks up and wires the previous and next buttons, so it must come after contentView4 is
    // inflated.
    refreshAudiences();
    pager.setAdapter(new DialogPagerAdapter(this));
    pager.setOnPageChangeListener(new TimeRangePageListener(this));
    // Opens on page 1, the THIS_WEEK period.
    pager.setCurrentItem(1);

    // Without the action bar, a footer row shows the title and a close button instead.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      View footerRow = contentView4.findViewById(2131755139);
      footerRow.setVisibility(View.VISIBLE);
      ((TextView) footerRow.findViewById(2131755038)).setText(getTitleText());

      footerRow.findViewById(2131755140).setOnClickListener(
          new CloseClickListener(this));
    }
    // Sends a load request for each of the three pages. This runs after pageViews is filled
    // because the callbacks write into those views.
    disableFirstAudience();
    return contentView4;
  }

  @Override
  protected void onShown() {
    // Styles the title strip once the dialog is shown, before the base class handling runs.
    TabbedWizardView.styleTabStrip((PagerTitleStrip) pager.findViewById(2131755133));
    super.onShown();
  }

  private void refreshAudiences() {
    previousButton = contentView4.findViewById(2131755135);
    nextButton = contentView4.findViewById(2131755136);
    previousButton.setOnClickListener(new PreviousPageClickListener(this));
    nextButton.setOnClickListener(new NextPageClickListener(this));
  }

  private void disableFirstAudience() {
    for (int page = 0; page < 3; page++) {
      onTabSelected(page);
    }
  }

  private void onTabSelected(int page) {
    // Turns on the shared flag for all pages. Since every page's callback clears it, the first
    // page to finish hides the overlay on every page.
    setLoading(true);
    LeaderboardPeriod audience = timeRanges[page];
    // Asks for ranks 0 to 50 of this period, with the user's recent entries. The callback keeps the
    // page index so the result lands on the matching page.
    LeaderboardRequest audienceRequester = new LeaderboardRequest(dataSource)
        .setPeriod(audience).setRange(0, 50)
        .setEntries(CurrentUserHolder.getInstance().getRecent()).setListener(new PageLoadCallback(this, page));
    // The request is queued through AppSettings, and its results arrive only through
    // PageLoadCallback.
    AppSettings.getInstance().addRequest(audienceRequester);
  }

  void setPageTitle(int page, String title) {
    ((TextView) pageViews[page].findViewById(2131755137)).setText(title);
  }

  /**
   * Holds the board's lock while the sorted entries are read, their images requested and the list
   * bound.
   */
  void showPage(int page) {
    Leaderboard board = getPageData(page);
    synchronized (board) {
    List<LeaderboardEntry> entries = board.getSortedEntries();
    prefetchDetails(entries);
    populateList(entries, getPageList(page));
    }
  }

  private void prefetchDetails(final List<LeaderboardEntry> entries) {
    // Players without a cached image are queued on this loader. flush is given the callback that
    // re-applies images to these entries and refreshes the lists.
    EntryBatchLoader fetching = dataSource.newBatchLoader();
    fetchDetails(entries, fetching);
    fetching.flush(new PlacesLoadedCallback(this, entries));
  }

  /**
   * Sets each player's image from the data source when one is available. Players that already have
   * an image are left alone. A player still without one is queued when batches is non-null and
   * skipped when it is null.
   */
  void fetchDetails(List<LeaderboardEntry> entries, EntryBatchLoader batches) {
    for (LeaderboardEntry e : entries) {
      LeaderboardPlayer player = e.getPlayer();
      if (!player.hasImage()) {
        Glyph image = dataSource.getPlayerImage(player);
        if (image != null) {
          player.setImage(image);
        } else if (batches != null) {
          batches.queue(player);
        }
      }
    }
  }

  /**
   * Does nothing while the page's list has no adapter, which is the case before showPage binds
   * one.
   */
  final void refreshAdapter(int page) {
    ListItemAdapter adapter = (ListItemAdapter) getPageList(page).getAdapter();
    if (adapter != null) {
      adapter.refresh();
    }
  }

  /**
   * The board is looked up by period, so the callback that fills it and showPage that reads it
   * share the same board.
   */
  final Leaderboard getPageData(int page) {
    return dataSource.getBoard(timeRanges[page]);
  }

  private ListView getPageList(int page) {
    return (ListView) pageViews[page].findViewById(2131755046);
  }

  private void populateList(List<LeaderboardEntry> entries, ListView target) {
    // Caps the rows at 300. For example, a board of 420 sorted entries shows only the first 300,
    // and one of 50 shows all 50.
    final int maxEntries = 300;
    int entryCount = Math.min(entries.size(), maxEntries);
    List items = new ArrayList<>(entryCount);
    for (int i = 0; i < entryCount; ++i) {
      items.add(new DialogItemBinder(entries.get(i)));
    }

    // listener comes from the base dialog. The final 1 is passed to ListItemAdapter as its group
    // count.
    TimeRangeListAdapter adapter =
        new TimeRangeListAdapter(this, getContext(), listener, items, 1);
    target.setAdapter(adapter);
  }

  void setLoading(boolean loading) {
    // The overlays are updated only when the flag changes, so repeated calls with the same value
    // do nothing. The loop walks pageViews, so createContentView must have run first.
    if (loadingState.pending != loading) {
      loadingState.pending = loading;
      for (int page = 0; page < pageViews.length; page++) {
        ModalOverlay state = (ModalOverlay) pageViews[page].findViewById(2131755138);
        if (loadingState.pending) {
          state.setState(ViewState.WAITING, 0x0279);
        } else {
          state.setHidden();
        }
      }
    }
  }

  /**
   * Support hardware back button.
   */
  @Override
  public void onBackPressed() {
    // Back closes the wizard through the listener and does not call the default handling, so with
    // no listener the press is ignored.
    if (finishListener != null) {
      finishListener.closeWizard();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Swallow the search key.
    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
      // Returning true consumes the search key, so the base class never sees it.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
