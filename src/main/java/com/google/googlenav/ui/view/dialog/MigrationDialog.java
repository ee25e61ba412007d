/*
 * Builds and runs the leaderboard dialog. createContentView inflates the layout, adds up to four
 * item rows with dividers, binds them to the week ranking, fills the header and buttons, and
 * creates a DialogAnimator that onStart runs. The animator may later rebind rows to the all-time
 * ranking through the static bindItemView. Screen orientation is locked while the dialog is shown
 * and unlocked on dismissal. Back presses and button taps are routed through DialogActionListener,
 * which may be null.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.res.Resources;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import image.BitmapSource;
import app.leaderboard.LeaderboardData;
import app.leaderboard.LeaderboardEntry;
import util.StringUtil;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import java.util.List;

/**
 * Dialog for the Spicybowl migration.
 *
 */
public class MigrationDialog extends MapsDialogActivity {

  private final DialogViewHolder views;
  private final LeaderboardData data;
  /**
   * Package-visible so that DismissClickListener can reach it; the uses shown here check it for
   * null before calling it.
   */
  final DialogActionListener listener;
  /**
   * Set only in createContentView; onStart dereferences it, so the content view must be created
   * before onStart runs.
   */
  private DialogAnimator animator;

  /**
   * Constructor.
   *
   * @param data leaderboard object containing the results
   * @param listener click listener
   *
   */
  public MigrationDialog(LeaderboardData data, DialogActionListener listener) {
    super(R.style.MapsDialog);
    // Android requires window features to be requested before any content is set, so this call has
    // to stay in the constructor.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.data = data;
    this.listener = listener;
    // Starts empty. createContentView fills it, and the same instance is then shared with
    // DialogAnimator, which reads and changes these views.
    this.views = new DialogViewHolder();
  }

  /**
   * Inflates the dialog layout and binds its views.
   */
  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.c4_migration, null);
    // Kept so that later lookups, such as the logo in onShown, can search the whole dialog.
    views.rootView = view;
    views.titleBar = view.findViewById(R.id.migration_title_bar);
    views.actionBar = view.findViewById(R.id.migration_action_bar);
    views.contentGroup = (ViewGroup)view.findViewById(R.id.migration_item_group);
    views.avatarImage = (ImageView) view.findViewById(R.id.migration_avatar);
    views.titleText = (TextView) view.findViewById(R.id.migration_title);
    views.subtitleText = (TextView) view.findViewById(R.id.migration_description);

    views.statusText = (Button) view.findViewById(R.id.migration_pref);
    views.countText = (TextView) view.findViewById(R.id.migration_save);
    views.labelText = (TextView) view.findViewById(R.id.migration_info);
    views.detailText = (TextView) view.findViewById(R.id.migration_action);
    views.thumbnailImage = (ImageView) view.findViewById(R.id.migration_score_view);
    views.iconImage =(ImageView) view.findViewById(R.id.migration_rank_view);

    // Capped by both the shared size and 4; for example, a common size of 10 gives 4 rows and a
    // size of 2 gives 2. DialogAnimator reads itemViews.length entries from both the week and
    // all-time lists, so each list must hold at least this many.
    int count = Math.min(data.getCommonSize(), 4);
    List top10 = data.getWeekTop(count);
    views.itemViews = new View[count];

    Resources res = getContext().getResources();
    int height = res.getDimensionPixelSize(R.dimen.surveyDivider);
    // Each row is preceded by its own divider, so the group gains 2 × count children. The row is
    // inflated with attachToRoot false and then added, so it takes the group's layout params.
    for (int i = 0; i < count; i++) {
      ImageView divider = new ImageView(getContext());
      divider.setImageResource(2131296266);
      views.contentGroup.addView(divider, LinearLayout.LayoutParams.FILL_PARENT, height);
      View child = inflater.inflate(R.layout.spicybowl_migration_item, views.contentGroup, false);
      views.itemViews[i] = child;
      views.contentGroup.addView(child);
    }
    // Rows first show the week ranking; if the animator runs, its flip triggers rebind them to the
    // all-time ranking.
    bindItems(top10);

    views.titleText.setText(data.getName());
    views.subtitleText.setText(refreshAudiences());

    // The button text includes the leaderboard name (see enableFirstAudience).
    String pref = enableFirstAudience();
    views.statusText.setText(pref);
    views.avatarImage.setImageResource(disableFirstAudience());
    views.detailText.setText(disableSecondAudience());

    views.countText.setText(StringResources.getString(1355));
    views.labelText.setText(StringResources.getString(623));

    // Each button gets its own listener. The main button disables itself when tapped, so it fires
    // only once.
    views.statusText.setOnClickListener(new DismissClickListener(this));
    views.countText.setOnClickListener(new DialogButtonClickListener(this));
    views.labelText.setOnClickListener(new InfoDialogClickListener(this));

    // Must come after the rows exist, because the animator's constructor sizes its arrays from
    // itemViews and builds one flip animation per row.
    animator = new DialogAnimator(data, views);

    return view;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // run decides whether to animate at all; if it declines, the rows keep the week ranking bound
    // above.
    animator.run();
    
  }

  @Override
  public void onBackPressed() {
    // Does not call super, so back never dismisses the dialog directly; it only asks the listener
    // to refresh, and does nothing when the listener is null.
    if (listener != null) {
      listener.onRefresh();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the search key, so it has no effect while the dialog is open; all
    // other keys go to the default handling.
    return keyCode == KeyEvent.KEYCODE_SEARCH ? true : super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onShown() {
    // Paired with the unlock in onDismissing, so orientation stays fixed only while the dialog is
    // shown.
    MapsActivity.getMapsActivity(TextFormatter.getContext()).lockScreenOrientation();
    TextFormatter.formatView(views.rootView.findViewById(R.id.logo));
    super.onShown();
  }

  @Override
  protected void onDismissing() {
    super.onDismissing();
    MapsActivity.getMapsActivity(TextFormatter.getContext()).unlockScreenOrientation();
  }

  /**
   * Get the delta text for the leaderboard rank
   *
   * @return a formatted string for the rank change
   */
  private CharSequence refreshAudiences() {

    CharSequence seq;
    // Deltas 1 and any unlisted value share string 266; only 2 and 3 choose other strings.
    switch (data.getRankDelta()) {
    case 1:
      seq = Html.fromHtml(StringResources.getString(266));
      break;
    case 2:
      seq = Html.fromHtml(StringResources.getString(267));
      break;
    case 3:
      seq = Html.fromHtml(StringResources.getString(268));
      break;
    default:
      seq = Html.fromHtml(StringResources.getString(266));
      break;
    }
    return seq;
  }

  /**
   * Get the resource ID for the leaderboard rank infographic
   *
   * @return the resource ID
   */
  private int disableFirstAudience() {
    int icon = R.drawable.spicy_up;
    // Mirrors refreshAudiences: spicy_up is the default for 1 and any other value, 2 gives down
    // and 3 gives reset.
    switch (data.getRankDelta()) {
      case 2:
        icon = R.drawable.spicy_down;
        break;
      case 3:
        icon = R.drawable.spicy_reset;
        break;
      default:
    }

    return icon;
  }

  /**
   * Get string describing the top-level score for the user.
   */
  private String enableFirstAudience() {
    // Fills the first placeholder of string 148 with the leaderboard name.
    return StringUtil.format(
        StringResources.getString(148),
        new String[] { data.getName() });
  }

  /**
   * Get a string describing the timeframe the score applies to.
   */
  private String disableSecondAudience() {
    // Joins the string 177 label and the time text, for example "label - time".
    return StringUtil.format(
        "{0} - {1}",
        new String[] { StringResources.getString(177),
                       data.getTimeText() });
  }

  /**
   * Sets a list of {@link LeaderboardEntry} leaderboard items.
   *
   * @param items the entries to bind to the item views
   */
  void bindItems(List items ) {
    // items must hold at least itemViews.length entries, or List.get throws.
    for (int i = 0; i < views.itemViews.length; i++) {
      View child = views.itemViews[i];
      bindItemView(child, (LeaderboardEntry)items.get(i));
    }
  }

  /**
   * Binds a {@code View} to the properties of a given {@code LeaderboardEntry}.
   *
   * @param viewToUpdate the view holding a specific leaderboard item
   * @param item the leaderboard item containing the information to be displayed
   */
  static void bindItemView(View viewToUpdate, LeaderboardEntry item) {
    // Static, and looks up every subview by id on each call, so BindItemTask can rebind a row
    // mid-flip without a holder.
    TextView t = (TextView) viewToUpdate.findViewById(R.id.migration_item_title);
    t.setText(item.getPositionText());

    t = (TextView) viewToUpdate.findViewById(R.id.migration_item_link);
    t.setText(item.getScoreText());

    t = (TextView) viewToUpdate.findViewById(R.id.migration_item_name);
    t.setText(item.getName());

    ImageView iv = (ImageView) viewToUpdate.findViewById(R.id.migration_item_icon);
    // Cast assumes the entry image is a BitmapSource.
    iv.setImageBitmap(((BitmapSource) item.getImage()).getBitmap());

    iv = (ImageView) viewToUpdate.findViewById(R.id.migration_item_check);
    // GONE removes the check icon from the row's layout when the entry is not top rank.
    iv.setVisibility(item.isTopRank() ? View.VISIBLE : View.GONE);

    t = (TextView) viewToUpdate.findViewById(R.id.migration_item_message);
    t.setText(item.getSubtitle());

    // Only the text style changes here; the row's highlight background is set by
    // DialogAnimator.onItemAnimationEnd after the flip.
    if (item.isHighlighted()) {
      t.setTextAppearance(viewToUpdate.getContext(), R.style.LeaderboardItemBoldMessage);
    } else {
      t.setTextAppearance(viewToUpdate.getContext(), R.style.LeaderboardItemMessage);
    }
  }

}
