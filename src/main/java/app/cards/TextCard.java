/*
 * Text card that shows a title from TextItem together with a subtitle and an optional detail line.
 * createView collects the three text views and bindView fills them, hiding the detail when it is
 * null or empty.
 */
package app.cards;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

public class TextCard extends TextItem {
  private final CharSequence subtitle;

  private final CharSequence detail;

  public TextCard(CharSequence title, CharSequence subTitle, CharSequence detail, int cardIndex,
      int cardPriority, int summaryPriority) {
    super(title, cardIndex, cardPriority, summaryPriority);
    this.subtitle = subTitle;
    this.detail = detail;
  }

  @Override
  public int getLayoutId() {
    return R.layout.text_card;
  }

  @Override
  public boolean isCollapsible() {
    // start is inherited from TextItem; the card counts as collapsible only when start is not -1.
    return start != -1;
  }

  @Override
  public ViewHolder createView(View view) {
    TextViewHolder holder = new TextViewHolder();
    holder.title = (TextView) view.findViewById(R.id.card_title);
    holder.subtitle = (TextView) view.findViewById(R.id.sub_title);
    holder.detail = (TextView) view.findViewById(R.id.detail);
    holder.root = view;
    return holder;
  }

  @Override
  public void bindView(EventHandler handler, ViewHolder viewHolder) {
    TextViewHolder holder = (TextViewHolder) viewHolder;
    holder.title.setText(text);
    // Title clicks are turned off on every bind.
    holder.title.setClickable(false);
    holder.subtitle.setText(subtitle);
    // Visibility is set both ways on each bind, so a reused view that hid an empty detail shows
    // the next non-empty one again.
    if (TextUtils.isEmpty(detail)) {
      holder.detail.setVisibility(View.GONE);
    } else {
      holder.detail.setVisibility(View.VISIBLE);
      holder.detail.setText(detail);
    }
  }
}
