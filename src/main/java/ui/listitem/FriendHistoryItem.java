/*
 * Binds one DayVisit into a history row. bindView writes the title and description. When exactly
 * one of compact and expanded is set, it replaces the description with a formatted compact or
 * expanded detail. The visit picks the icon from both flags. Both listeners are attached on each
 * bind, and the action button with its divider and the extra text line are each shown or hidden
 * from the visit's state.
 */
package ui.listitem;

import app.cards.CardItem;
import app.cards.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.history.DayVisit;
import com.google.googlenav.ui.EventHandler;

import util.StringUtil;

/**
 * An item for the friends and contacts location history.
 */
public class FriendHistoryItem implements CardItem {

  private final DayVisit visit;
  private final Context context;
  /**
   * Together with expanded, decides which detail string replaces the description and which icon
   * getIconResource returns.
   */
  private final boolean compact;

  private final boolean expanded;
  private View.OnClickListener onAvatarClick;
  private View.OnClickListener onRowClick;

  public FriendHistoryItem(DayVisit visit, Context context, boolean compact, boolean expanded,
      View.OnClickListener onAvatarClick, View.OnClickListener onRowClick) {
    this.visit = visit;
    this.context = context;
    this.compact = compact;
    this.expanded = expanded;
    this.onAvatarClick = onAvatarClick;
    this.onRowClick = onRowClick;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
    FriendHistoryHolder holder = (FriendHistoryHolder) viewHolder;
    holder.nameView.setText(visit.getTitle());
    // Written first as the default. Only one of the branches below overwrites it, and when compact
    // and expanded are both true or both false, the plain description stays.
    holder.detailView.setText(visit.getDescription());

    // Example: compact=true, expanded=false takes this branch; compact=false, expanded=true takes
    // the next; true/true and false/false take neither.
    if (compact && !expanded) {
      holder.detailView
          .setText(StringUtil.format(StringResources.getString(650),
              new String[] {visit.getCompactDetail()}));
    } else if (expanded && !compact) {
      holder.detailView
          .setText(StringUtil.format(StringResources.getString(644),
              new String[] {visit.getExpandedDetail()}));
    }

    holder.iconView.setImageDrawable(context.getResources().getDrawable(visit.getIconResource(compact, expanded)));
    holder.actionButton.setOnClickListener(onAvatarClick);
    holder.rowLayout.setOnClickListener(onRowClick);

    // The action button is only offered when the visit has an action and none of its flags suppress it.
    if (visit.getAction() == null || visit.showsExtraText() || visit.isActionSuppressed()
        || visit.isActionUnavailable()) {
      // The divider is hidden and shown together with the action button, so it never appears on
      // its own.
      holder.divider.setVisibility(View.GONE);
      holder.actionButton.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
      holder.actionButton.setVisibility(View.VISIBLE);
    }

    // The extra line needs both non-null extra text and showsExtraText(). Because showsExtraText()
    // also hides the action button above, the extra line and the action button are never visible
    // at the same time.
    if (visit == null || visit.getExtraText() == null || !visit.showsExtraText()) {
      holder.extraView.setVisibility(View.GONE);
    } else {
      holder.extraView.setText(visit.getExtraText());
      holder.extraView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public ViewHolder createView(View view) {
    FriendHistoryHolder holder = new FriendHistoryHolder(this);
    holder.nameView = (TextView) view.findViewById(R.id.infobox_title);
    holder.detailView = (TextView) view.findViewById(2131755655);
    holder.iconView = (ImageView) view.findViewById(R.id.list_item_bitmap_container);
    holder.extraView = (TextView) view.findViewById(R.id.list_item_button_container);
    holder.actionButton = (ImageButton) view.findViewById(R.id.animated_indoor_legend);
    holder.rowLayout = (LinearLayout) view.findViewById(R.id.button_container);
    // Looked up as a plain View, because only its visibility is ever changed.
    holder.divider = view.findViewById(R.id.list_item_button_divider);
    return holder;
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_friend_history;
  }

  @Override
  public int getIndex() {
    return 1;
  }

}
