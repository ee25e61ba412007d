package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ActionSource;
import com.google.googlenav.ViewSettings;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.InviteDialog;

/**
 * A clickable row. A click is reported to the {@link EventHandler} in one of
 * two ways, depending on the {@link #enabled} flag.
 */
public class ClickableActionItem implements CardItem {
  /**
   * Value passed to the event handler on click; clicks do nothing when empty.
   */
  final String title;

  /**
   * The text shown in the row.
   */
  private final String subtitle;

  /**
   * Provides the layer that is updated when a disabled item is clicked.
   */
  final ViewSettings target;

  /**
   * Selects which event a click sends to the {@link EventHandler}.
   */
  final boolean enabled;

  /**
   * Value returned by {@link #getIndex()}.
   */
  private final int viewType;

  /**
   * Construct a {@link ClickableActionItem} with a title and an event handler
   * to call on click.
   *
   * @param source The source of the title and the shown text.
   */
  public ClickableActionItem(ActionSource source,
      int viewType, ViewSettings target, boolean enabled) {
    // title and subtitle are read from source once; later changes to source are not seen.
    this.viewType = viewType;
    this.title = source.getTitle();
    this.subtitle = source.getSubtitle();
    this.target = target;
    this.enabled = enabled;
  }

  @Override
  public void bindView(EventHandler uiContext, ViewHolder holder) {
    RowHolder rowHolder = ((RowHolder) holder);
    // subtitle, not title, is the visible text; title is only the value sent on click.
    ViewUtils.setTextOrHide(rowHolder.title, subtitle);
    // A new listener holding this item and uiContext is made on each bind.
    bindAction(rowHolder, uiContext);

    // Both views are made visible on every bind, so a reused row never stays hidden.
    rowHolder.divider.setVisibility(View.VISIBLE);
    rowHolder.container.setVisibility(View.VISIBLE);
  }

  /**
   * Sets an {@link ClickableActionListener} as the handler for a click event.
   *
   * @param rowHolder The RowHolder whose container receives the listener.
   * @param uiContext The {@link EventHandler} that receives the click events.
   */
  protected void bindAction(RowHolder rowHolder, EventHandler uiContext) {
    InviteDialog.setClickListener(rowHolder.container,
        new ClickableActionListener(this, uiContext));
  }

  @Override
  public ViewHolder createView(View convertView) {
    // The holder keeps a reference to this item. bindView casts to RowHolder, so it only accepts
    // holders made here.
    RowHolder holder = new RowHolder(this);
    holder.container = (ViewGroup) convertView.findViewById(R.id.item_container);
    holder.title = (TextView) convertView.findViewById(R.id.text);
    holder.divider = convertView.findViewById(R.id.divider);
    return holder;
  }

  @Override
  public int getLayoutId() {
    return R.layout.clickable_text_item;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return viewType;
  }
}
