/*
 * Builds a row of up to four rating buttons from a dimension group and binds it to the views in an
 * ActionButtonsHolder. The constructor prepares all styled text up front: titles, compact and
 * expanded subtitles, a summary, a badge and an optional action line. bindView then only copies
 * that text into views. createView finds each button by the id at the same position in buttonIds,
 * which ties slot i of the holder arrays to slot i of the text arrays. bindView picks a subtitle
 * set by screen width and sends row clicks to a DialogClickListener.
 */
package app.cards;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import util.StringUtil;

import com.google.android.apps.mapt.R;
import com.google.common.collect.ImmutableList;
import com.google.googlenav.DimensionGroup;
import com.google.googlenav.Dimension;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.RatingTextFormatter;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;

import java.util.List;

/**
 * An item that allows choosing from a set of actions, each with a name, and a descriptor.
 */
public class ActionButtonsItem implements CardItem {
  /**
   * Ids of the four button containers, in slot order. Its size sets the length of every per-slot
   * array here, and bindView indexes the holder's four-element arrays with the same slot numbers.
   */
  private static final List buttonIds = ImmutableList.of(R.id.action_button_0,
      R.id.action_button_1, R.id.action_button_2, R.id.action_button_3);

  /**
   * Slot i holds the text for button i, and null marks an empty slot.
   */
  private final CharSequence[] titles = new CharSequence[buttonIds.size()];
  private final CharSequence[] subtitles = new CharSequence[buttonIds.size()];

  /**
   * Subtitles with the primary bottom style, which bindView shows instead of subtitles on narrow
   * screens. The constructor's final branch never assigns them, so unfilled slots keep the array's
   * initial null.
   */
  private final CharSequence[] expandedSubtitles = new CharSequence[buttonIds.size()];
  /**
   * Either empty or the formatter's summary with three leading spaces, so bindView can pass it to
   * setText without a null check.
   */
  private final CharSequence summary;

  /**
   * Null when actionLink is empty, otherwise a formatted string resource with the styled link
   * inserted. bindView passes it to setTextOrHide either way.
   */
  private final CharSequence action;
  private final CharSequence badgeText;
  private final int backgroundId;
  private final int viewType;

  public ActionButtonsItem(int viewType, DimensionGroup dimensionGroup,
      String description, String descriptor, int overallRating, String actionLink) {
    this.viewType = viewType;

    // A single group gets the plain rating background and an empty badge. Any other group gets the
    // editorial background and a string resource as its badge text.
    if (dimensionGroup.isSingle()) {
      this.backgroundId = R.drawable.rating_background;
      this.badgeText = "";
    } else {
      this.backgroundId = R.drawable.editorial_rating_background;
      this.badgeText = StringResources.getString(1178);
    }

    List<Dimension> dimensions = dimensionGroup.dimensions;
    int dimensionsSize = dimensions.size();

    // Fills the four slots in order: first one per dimension, then, for a single group only, one
    // extra slot from descriptor and description when both are non-empty, then nulls. Example: a
    // single group with two dimensions and both strings set fills slots 0 and 1 from the
    // dimensions and slot 2 from descriptor, and leaves slot 3 null. Dimensions beyond the fourth
    // are ignored, and only slot 0 gets the primary title style.
    for (int i = 0; i < buttonIds.size(); i++) {
      if (i < dimensionsSize) {
        Dimension dimension = dimensions.get(i);
        titles[i] = makeTitle(dimension.value, i == 0);
        subtitles[i] = makeSubtitle(dimension.name, false);
        expandedSubtitles[i] = makeSubtitle(dimension.name, true);
      } else if (i == dimensions.size() && dimensionGroup.isSingle()
          && !StringUtil.isEmpty(description) && !StringUtil.isEmpty(descriptor)) {
        // With zero dimensions this extra slot is slot 0, so the descriptor gets the primary title
        // style.
        titles[i] = makeTitle(descriptor, i == 0);
        subtitles[i] = makeSubtitle(description, false);
        expandedSubtitles[i] = makeSubtitle(description, true);
      } else {
        // A null title makes bindView hide the whole button for this slot.
        titles[i] = null;
        subtitles[i] = null;
      }
    }

    CharSequence summaryText = RatingTextFormatter.getReviewSummary(dimensionGroup.isSingle(),
        dimensionsSize, description, descriptor, overallRating);
    if (summaryText == null) {
      summary = "";
    } else {
      // The spaces become part of the text the summary view displays.
      summary = "   " + summaryText;
    }

    // The link gets the link style first and is then inserted into the resource string, which is
    // formatted with the given appearance.
    if (!StringUtil.isEmpty(actionLink)) {
      action = TextFormatter.formatWithAppearance(
          StringResources.getString(1588), 2131689621,
          new CharSequence[] {
              TextFormatter.format(actionLink, StyleType.LINK)
          });
    } else {
      action = null;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.action_buttons_item;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    ActionButtonsHolder realHolder = (ActionButtonsHolder) holder;
    // Width is read through contextView's context, so createView must already have filled
    // contextView.
    boolean narrowScreen = isNarrowScreen(realHolder.contextView.getContext());

    // Visits all four slots on every bind, so text left from a previous bind of the same holder is
    // replaced.
    for (int i = 0; i < titles.length; i++) {
      ViewUtils.setTextOrHide(realHolder.titleViews[i], titles[i]);
      if (narrowScreen) {
        ViewUtils.setTextOrHide(realHolder.subtitleViews[i], expandedSubtitles[i]);
      } else {
        ViewUtils.setTextOrHide(realHolder.subtitleViews[i], subtitles[i]);
      }
      // Visibility follows the title alone, so a slot that has a subtitle but no title is still
      // hidden.
      if (titles[i] != null) {
        realHolder.buttonViews[i].setVisibility(View.VISIBLE);
      } else {
        realHolder.buttonViews[i].setVisibility(View.GONE);
      }
    }

    realHolder.summaryView.setText(summary);

    // The badge is set only when createView found a badge view in the layout.
    if (realHolder.badgeView != null) {
      realHolder.badgeView.setBackgroundResource(backgroundId);
      realHolder.badgeView.setVisibility(View.VISIBLE);
      realHolder.badgeView.setText(badgeText);
    }

    // Creates a new listener on each bind, and the listener holds a reference to this item.
    realHolder.contextView.setOnClickListener(new DialogClickListener(this));
    ViewUtils.setTextOrHide(realHolder.actionTextView, action);
    // The narrow hint is shown on narrow screens and the wide hint on wide ones.
    int narrowVisibility = narrowScreen ? View.VISIBLE : View.GONE;
    realHolder.narrowHint.setVisibility(narrowVisibility);
    int wideVisibility = !narrowScreen ? View.VISIBLE : View.GONE;
    realHolder.wideHint.setVisibility(wideVisibility);
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return viewType;
  }

  @Override
  public ViewHolder createView(View rootView) {
    ActionButtonsHolder holder = new ActionButtonsHolder();
    TextView[] titleViews = holder.titleViews;
    TextView[] subtitleViews = holder.subtitleViews;
    View[] buttonViews = holder.buttonViews;

    for (int i = 0; i < titleViews.length; i++) {
      View parentView = rootView.findViewById(((Integer) buttonIds.get(i)).intValue());
      titleViews[i] = (TextView) parentView.findViewById(R.id.button_title_view);
      subtitleViews[i] = (TextView) parentView.findViewById(R.id.button_subtitle_view);
      buttonViews[i] = parentView;
    }
    holder.badgeView = (TextView) rootView.findViewById(R.id.badge_view);
    holder.summaryView = (TextView) rootView.findViewById(R.id.summary_view);
    holder.contextView = rootView.findViewById(R.id.context_click_handler);
    holder.actionTextView = (TextView) rootView.findViewById(R.id.action_text_view);
    holder.narrowHint = rootView.findViewById(R.id.action_hint_narrow);
    holder.wideHint = rootView.findViewById(R.id.action_hint_wide);

    return holder;
  }

  /**
   * The null returned for an empty title is what marks a slot as empty for bindView. Otherwise,
   * important chooses between the top and top-secondary appearances.
   */
  private CharSequence makeTitle(String title, boolean important) {
    return StringUtil.isEmpty(title) ? null
        : important ? TextFormatter.withAppearance(title, R.style.action_button_top)
        : TextFormatter.withAppearance(title, R.style.action_button_top_secondary);
  }

  /**
   * Follows the same rule as makeTitle for the bottom line: null for an empty string, otherwise
   * the bottom or bottom-secondary appearance.
   */
  private CharSequence makeSubtitle(String subtitle, boolean important) {
    return StringUtil.isEmpty(subtitle) ? null
        : important ? TextFormatter.withAppearance(subtitle, R.style.action_button_bottom)
        : TextFormatter.withAppearance(subtitle, R.style.action_button_bottom_secondary);
  }

  /**
   * Converts pixel width to density-independent units and treats anything under 360 as narrow.
   * Example: 720 pixels at density 2.0 gives 360, which is not narrow, while 1080 at density 3.5
   * gives about 308.6, which is.
   */
  private boolean isNarrowScreen(Context context) {
    final float NARROW_WIDTH = 360.0f;

    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    float width = metrics.widthPixels / metrics.density;
    if (width < NARROW_WIDTH) {
      return true;
    } else {
      return false;
    }
  }
}
