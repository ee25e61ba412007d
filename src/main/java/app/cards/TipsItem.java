/*
 * Builds a card listing tips: a count line plus one spannable body. In the body each tip is
 * numbered, its title, subtitle, details and link each end with a newline, and the link text
 * carries a TipLinkSpan. createView looks up the views. bindView attaches a ToggleClickListener to
 * the expand button and fills the text. The toggle then calls showExpanded or showCollapsed
 * depending on whether the summary view is visible, and both log event 115 with the place index.
 */
package app.cards;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.Tip;
import com.google.googlenav.TipList;
import com.google.googlenav.ui.EventHandler;

import log.UserEventReporter;

public class TipsItem implements CardItem {
    private final TipList tips;
    private final int viewType;
    private final int placeIndex;
    /**
     * Package-visible so that TipLinkSpan can reach it when a link is tapped.
     */
    final TipListener listener;

    public TipsItem(TipList tips, TipListener tipListener, int viewType, int placeIndex) {
        this.tips = tips;
        this.viewType = viewType;
        this.listener = tipListener;
        this.placeIndex = placeIndex;
    }

    @Override
    public void bindView(EventHandler handler, ViewHolder viewHolder) {
        TipsHolder tipsHolder = (TipsHolder) viewHolder;

        // A new listener on each bind ties the button to this holder and replaces any set by an
        // earlier bind.
        tipsHolder.expandButton.setOnClickListener(new ToggleClickListener(this, tipsHolder));

        bindTips(tipsHolder, tips);
    }

    private void bindTips(TipsHolder viewHolder, TipList tips) {
        // The tip count is passed as the only argument to the format text from string resource
        // 1181.
        String tipCountDescription =
                util.StringUtil.format(StringResources.getString(1181),
                        new String[] {String.valueOf(tips.getTipCount())});
        viewHolder.countText.setText(tipCountDescription);

        SpannableStringBuilder tipsBuilder = new SpannableStringBuilder();
        Context context = viewHolder.expandButton.getContext();
        // Two tips with only titles A and B give "1. A\n", then the separator "\n", then "2. B\n";
        // the final newline is removed below, leaving "1. A\n\n2. B".
        for (int i = 0; i < tips.getTipCount(); i++) {
            appendTip(context, tips.getTip(i), tipsBuilder, i + 1);
            if (i != (tips.getTipCount() - 1)) {
                tipsBuilder.append("\n"); // Separate all but the last tip.
            }
        }
        // The count check avoids charAt(-1) on an empty body. The character check matters because
        // a tip with no title, subtitle, details or link ends in ". " rather than a newline.
        if (tips.getTipCount() != 0 && tipsBuilder.charAt(tipsBuilder.length() -1) == '\n') {
            tipsBuilder.delete(tipsBuilder.length() - 1, tipsBuilder.length()); // remove last newline
        }

        // A TextView passes taps to ClickableSpans only with LinkMovementMethod, so
        // TipLinkSpan.onClick depends on this.
        viewHolder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE keeps the link spans attached to the text the view stores.
        viewHolder.bodyText.setText(tipsBuilder, TextView.BufferType.SPANNABLE);
    }

    private void appendTip(Context context, Tip tip, SpannableStringBuilder tipsBuilder, int index) {
        // The index is 1-based, as bindTips passes i + 1.
        tipsBuilder.append(index + ". ");
        if (!TextUtils.isEmpty(tip.getTitle())) {
            int start = tipsBuilder.length();
            tipsBuilder.append(tip.getTitle()).append("\n");
        }
        if (!TextUtils.isEmpty(tip.getSubtitle())) {
            tipsBuilder.append(tip.getSubtitle()).append("\n");
        }
        if (!TextUtils.isEmpty(tip.getDetails())) {
            tipsBuilder.append(tip.getDetails()).append("\n");
        }
        if (!util.StringUtil.isEmpty(tip.getLink())) {
            TipLinkSpan linkSpan = new TipLinkSpan(this, tip);
            // The span covers only the display text, not the newline that follows;
            // EXCLUSIVE_EXCLUSIVE keeps later appends out of it.
            int linkStart = tipsBuilder.length();
            // The span keeps the whole Tip, so the listener receives the tip rather than the text
            // shown.
            tipsBuilder.append(util.StringUtil.toDisplayText(tip.getLink()));
            tipsBuilder.setSpan(linkSpan, linkStart, tipsBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsBuilder.append("\n");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_tips;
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
    public ViewHolder createView(View container) {
        // Maps layout ids to holder fields; bindView and the show methods depend on these lookups
        // having run on the same container.
        TipsHolder holder = new TipsHolder(this);
        holder.expandButton = container.findViewById(R.id.expand_tips);
        holder.countText = (TextView) container.findViewById(R.id.tip_count);
        holder.bodyText = (TextView) container.findViewById(R.id.tip_body);
        holder.summaryView = container.findViewById(R.id.expandable_header);
        holder.expandedView = container.findViewById(R.id.tip_content);
        holder.collapseView = container.findViewById(R.id.collapse_tips);
        return holder;
    }

    /**
     * Logs detail "c", then shows collapseView and the tips and hides summaryView.
     * ToggleClickListener calls this while summaryView is visible.
     */
    final void showExpanded(TipsHolder holder) {
        // Sends event 115 with "t=a" and the place index, the same fields ExpandClickListener
        // sends with "t=l".
        UserEventReporter.logEventWithDetail(115, "c", UserEventReporter.joinFields(new String[] {
                "t=a",
                "i=" + this.placeIndex}));
        // update views
        holder.collapseView.setVisibility(View.VISIBLE);
        holder.summaryView.setVisibility(View.GONE);
        holder.expandedView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides collapseView and shows the summary and content views, logging detail "e".
     */
    void showCollapsed(TipsHolder holder) {
        UserEventReporter.logEventWithDetail(115, "e", UserEventReporter.joinFields(new String[] {
                "t=a",
                "i=" + this.placeIndex}));
        // update views
        holder.collapseView.setVisibility(View.GONE);
        holder.summaryView.setVisibility(View.VISIBLE);
        // expandedView is visible in both states, so only collapseView and summaryView change
        // between them.
        holder.expandedView.setVisibility(View.VISIBLE);
    }
}
