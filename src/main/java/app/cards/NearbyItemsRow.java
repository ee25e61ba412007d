/*
 * Shows up to five entries for a place under an optional upper-cased review heading. createView
 * inflates five entry views into the container up front. Each bind hides them all, then fills them
 * in order with the items whose proto has a non-empty string at tag 2, skipping the rest. Filled
 * slots are counted apart from the item loop, so skipped items leave no gaps. Clicking an entry
 * sends its proto to the event handler, and every bind with a non-empty list logs an impression on
 * the source place.
 */
package app.cards;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layer.PlaceViewHelper;
import util.StringUtil;

import com.google.android.apps.mapt.R;
import com.google.googlenav.BaseItem;
import com.google.googlenav.Place;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;
import com.google.googlenav.ui.view.android.PlaceViewActivity;

import java.util.List;

/**
 * A row that allows navigating to a set of nearby venues.
 */
public class NearbyItemsRow implements CardItem {

  /**
   * The maximum number of items that will be displayed in the row.
   */
  private static final int MAX_ITEMS = 5;

  /**
   * The location for which we'll be looking for nearby items.
   */
  final Place source;

  /**
   * The index number of this row.
   */
  final int viewType;

  public NearbyItemsRow(Place source, int viewType) {
    this.source = source;
    this.viewType = viewType;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    // Items and heading text are fetched again from the helper on every bind rather than kept in
    // the row.
    List<BaseItem> items =
        PlaceViewHelper.getTopReviews(source, MAX_ITEMS);
    String reviewSummary = PlaceViewHelper.getReviewSnippet(source);

    // The row is rebuilt on every bind, so a list with the same size but other contents replaces
    // the old views.
    NearbyItemsRow.this.bindItems(items, reviewSummary, eventHandler, holder);
  }

  @SuppressWarnings("unchecked")
  void bindItems(List<BaseItem> items, String reviewSummary, EventHandler eventHandler,
      ViewHolder holder) {
    NearbyItemsHolder nearbyHolder = (NearbyItemsHolder) holder;
    // Resets every slot first, hiding each root and showing its action view, so nothing filled in
    // an earlier bind carries over. The loop reads exactly MAX_ITEMS holders, which relies on
    // createView having added that many.
    for (int i = 0; i < MAX_ITEMS; i++) {
      nearbyHolder.itemHolders.get(i).rootView.setVisibility(View.GONE);
      nearbyHolder.itemHolders.get(i).actionView.setVisibility(View.VISIBLE);
    }
    // With a null or empty list the whole section is hidden, including header and container, and
    // no impression is logged.
    if (items == null || items.isEmpty()) {
      nearbyHolder.headerView.setVisibility(View.GONE);
      nearbyHolder.titleView.setVisibility(View.GONE);
      nearbyHolder.dividerView.setVisibility(View.GONE);
      nearbyHolder.itemsContainer.setVisibility(View.GONE);
      return;
    }

    // Bind the items to the container.
    int visibleCount = 0;
    // visibleCount is the next free slot and advances only for bound items. Example: items
    // labelled A, empty, B fill slots 0 and 1, and visibleCount ends at 2.
    for (BaseItem item : items) {
      String labelValue = null;
      // An item without a proto has no label and is skipped like one with an empty label.
      if (item.proto != null) {
        labelValue = ProtoBufUtil.getString(item.proto, 2);
      }
      if (StringUtil.isEmpty(labelValue)) {
        continue;
      }
      bindItem(item, labelValue, nearbyHolder.itemHolders.get(visibleCount), eventHandler);
      visibleCount++;
    }

    // Header and container visibility depend only on whether any entry was bound, not on the
    // review summary.
    nearbyHolder.headerView.setVisibility((visibleCount > 0) ? View.VISIBLE : View.GONE);
    nearbyHolder.itemsContainer.setVisibility((visibleCount > 0) ? View.VISIBLE : View.GONE);
    // Title and divider are made visible here. When this branch is skipped, they are hidden.
    if (visibleCount > 0 && !StringUtil.isEmpty(reviewSummary)) {
      // Display the review summary.
      SpannableStringBuilder title =
          TextFormatter.format(reviewSummary.toUpperCase(), StyleType.SECTION_TITLE);
      ViewUtils.setTextOrHide(nearbyHolder.titleView, title);
      nearbyHolder.dividerView.setVisibility(View.VISIBLE);
      // The last filled entry loses its action view only when the heading is shown. With
      // visibleCount 2 this is slot 1, and the reset at the top of bindItems shows it again on the
      // next bind.
      nearbyHolder.itemHolders.get(visibleCount - 1).actionView.setVisibility(View.GONE);
    } else {
      nearbyHolder.titleView.setVisibility(View.GONE);
      nearbyHolder.dividerView.setVisibility(View.GONE);
    }

    // Logged whenever the list was non-empty, even if every item was skipped and nothing is
    // visible.
    source.logImpression(35);
  }

  /**
   * Fills out all of the data in a nearby item row.
   */
  private void bindItem(BaseItem item, String labelValue, NearbyItemHolder holder,
      EventHandler eventHandler) {
    // The label is styled as an item title. The subtitle is turned into plain text before the
    // subtitle style is applied, so any styling it carried is dropped, and an empty subtitle
    // becomes null.
    CharSequence titleValue = TextFormatter.format(labelValue, StyleType.ITEM_TITLE);
    ViewUtils.setTextOrHide(holder.titleView, titleValue);

    String subtitle = item.getSubtitle();
    CharSequence subtitleValue = StringUtil.isEmpty(subtitle) ? null : TextFormatter
        .format(TextFormatter.toPlainText((CharSequence) subtitle), StyleType.ITEM_SUBTITLE);
    ViewUtils.setTextOrHide(holder.subtitleView, subtitleValue);

    // Distance and heading are bound from the item's destination.
    PlaceViewActivity.bindLocation(holder.distanceView, holder.headingView, item.destination);
    InviteDialog.setClickListener(holder.rootView,
        new NearbyItemClickListener(this, eventHandler, item));
    // Making the root visible last undoes the GONE set at the start of bindItems for this slot
    // only.
    holder.rootView.setVisibility(View.VISIBLE);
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
  public int getLayoutId() {
    return R.layout.nearby_row;
  }

  @Override
  public ViewHolder createView(View rootView) {
    NearbyItemsHolder holder = new NearbyItemsHolder(this);
    // The header is looked up by a numeric id and the other views by named ids.
    holder.headerView = rootView.findViewById(2131755908);
    holder.titleView = (TextView) rootView.findViewById(R.id.action_view_item_title);
    holder.dividerView = rootView.findViewById(R.id.header_divider_row);
    holder.itemsContainer = (LinearLayout) rootView.findViewById(R.id.nearby_items_container);

    // Each entry is inflated against the container, then added to the container and to itemHolders
    // in the same order, so itemHolders index i is the i-th entry added.
    for (int i = 0; i < MAX_ITEMS; i++) {
      NearbyItemHolder nearbyHolder = new NearbyItemHolder(this);
      nearbyHolder.rootView = (ViewGroup) TextFormatter.inflate(
          R.layout.place_nearby_item, holder.itemsContainer, false);
      nearbyHolder.titleView =
          (TextView) nearbyHolder.rootView.findViewById(R.id.action_view_item_title);
      nearbyHolder.subtitleView =
          (TextView) nearbyHolder.rootView.findViewById(R.id.action_view_item_subtitle);
      nearbyHolder.distanceView =
          (DistanceView) nearbyHolder.rootView.findViewById(R.id.nearby_row_distance);
      nearbyHolder.headingView =
          (HeadingView) nearbyHolder.rootView.findViewById(R.id.nearby_row_heading);
      nearbyHolder.actionView = nearbyHolder.rootView.findViewById(R.id.header_divider_row);

      holder.itemsContainer.addView(nearbyHolder.rootView);
      holder.itemHolders.add(nearbyHolder);
    }
    return holder;
  }
}
