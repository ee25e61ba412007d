/*
 * Builds a transit card for a route: an icon or color swatch, the route name, and a list of steps.
 * Each step shows its title and then either live minutes-to-departure with scheduled times, or the
 * scheduled times alone. bindView hides optional rows, applies the expanded flag, picks rows by
 * the compact flag, attaches an ExpandClickListener to the click row and finally calls
 * bindTransit. The expanded flag lives on the item, so rebinding a holder for the same item keeps
 * the user's toggle. ExpandClickListener flips the flag and calls applyExpandedState.
 */
package app.cards;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.TransitDeparture;
import com.google.googlenav.TransitRoute;
import com.google.googlenav.TransitStep;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TimeUtil;
import com.google.googlenav.ui.android.InfoTextBuilder;
import com.google.googlenav.ui.android.MultipleTextLineLayout;
import com.google.googlenav.ui.view.dialog.ListPopulator;

import util.StringUtil;

public class TransitItem implements CardItem {
    private final TransitRoute transit;
    /**
     * Set from the viewOnMaps constructor argument; when true, bindView shows footerRow and
     * extraRow and hides compactRow, and when false the reverse.
     */
    private final boolean compact;
    /**
     * Starts true, so a new card first shows its expanded rows.
     */
    boolean expanded = true;
    private final int viewType;
    /**
     * Sent with the log events that ExpandClickListener reports.
     */
    final int placeIndex;

    public TransitItem(TransitRoute transitRoute, boolean viewOnMaps, int viewType, int placeIndex) {
        this.transit = transitRoute;
        this.compact = viewOnMaps;
        this.viewType = viewType;
        this.placeIndex = placeIndex;
    }

    @Override
    public void bindView(EventHandler eventHandler, ViewHolder viewHolder) {
        TransitHolder transitHolder = (TransitHolder) viewHolder;
        // These rows are hidden on every bind, and nothing in this class makes them visible again.
        transitHolder.collapsedRow.setVisibility(View.GONE);
        transitHolder.detailLines.setVisibility(View.GONE);
        transitHolder.moreRow.setVisibility(View.GONE);
        transitHolder.routeRow.setVisibility(View.GONE);
        // Applied before the compact rows and content, so the row visibility reflects the current
        // flag on each rebind.
        applyExpandedState(transitHolder);
        if (compact) {
            transitHolder.compactRow.setVisibility(View.GONE);
            transitHolder.footerRow.setVisibility(View.VISIBLE);
            transitHolder.extraRow.setVisibility(View.VISIBLE);
        } else {
            transitHolder.compactRow.setVisibility(View.VISIBLE);
            transitHolder.footerRow.setVisibility(View.GONE);
            transitHolder.extraRow.setVisibility(View.GONE);
        }
        // A new listener on each bind ties the row to this item and this holder.
        transitHolder.clickRow.setOnClickListener(new ExpandClickListener(this, transitHolder));
        bindTransit(transit, transitHolder, eventHandler);
    }

    void applyExpandedState(TransitHolder holder) {
        if (expanded) {
            showExpandedRows(holder);
        } else {
            showCollapsedRows(holder);
        }
    }

    private void showExpandedRows(TransitHolder holder) {
        holder.collapsedRow.setVisibility(View.GONE);
        holder.subtitleRow.setVisibility(View.GONE);
        holder.expandedRowA.setVisibility(View.VISIBLE);
        holder.expandedRowB.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the expanded path, collapsedRow is not touched here and keeps the hidden state
     * bindView gave it.
     */
    private void showCollapsedRows(TransitHolder holder) {
        holder.subtitleRow.setVisibility(View.VISIBLE);
        holder.expandedRowA.setVisibility(View.GONE);
        holder.expandedRowB.setVisibility(View.GONE);
    }

    public void bindTransit(TransitRoute transitRoute, TransitHolder holder, EventHandler eventHandler) {
        Context context = holder.addressText.getContext();
        long photoId = transitRoute.getIconId();
        // A non-zero icon id shows that bitmap alone. Otherwise the fallback icon is shown with a
        // color swatch in titleText, sized by the transit_route_font_size dimension.
        if (photoId != 0L) {
            holder.photoView.setImageBitmap(ListPopulator.getBitmapById(photoId));
            holder.photoView.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.photoView.setImageBitmap(ListPopulator.getBitmapById(transitRoute.getFallbackIconId()));
            setPlaceholderText(holder.titleText,
                    holder.titleText.getContext().getResources().getDimensionPixelSize(
                            R.dimen.transit_route_font_size),
                    transitRoute);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
        }
        holder.addressText.setText(transitRoute.getName());
        int stepCount = transitRoute.getStepCount();
        // With no steps, a single line from string resource 1233 is shown in header style.
        if (stepCount == 0) {
            MultipleTextLineLayout linesLayout = holder.stepLines;
            InfoTextBuilder builder = new InfoTextBuilder(context);
            String text = StringResources.getString(1233);
            builder.appendText(text);
            builder.setSpan(
                    new TextAppearanceSpan(context, R.style.text_style_primary_map_item_header),
                    0, builder.getTextLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Clears what the layout held before, including chips added with addView, before the
            // new content is set.
            linesLayout.removeAllViews();
            linesLayout.setContent(builder);
        } else {
            MultipleTextLineLayout linesLayout = holder.stepLines;
            InfoTextBuilder builder = new InfoTextBuilder(context);
            // Three steps give step 1, "\n\n", step 2, "\n\n", step 3, with no trailing separator.
            for (int i = 0; i < stepCount; i++) {
                TransitStep step = transitRoute.getStep(i);
                appendStep(context, step, builder);
                if (i != (stepCount -1 )) {
                    builder.appendText("\n\n"); // 2 newlines added between steps
                }
            }
            holder.stepLines.removeAllViews();
            holder.stepLines.setContent(builder);
        }
    }

    public static void setPlaceholderText(TextView placeholderText, int textSize, TransitRoute routeInfo) {
        // The word itself is never drawn, because ColorSwatchSpan replaces the whole range; its
        // length only sets the span's extent.
        String placeholder = "placeholder";
        SpannableString swatch = new SpannableString(placeholder);
        swatch.setSpan(new ColorSwatchSpan(routeInfo, textSize), 0, placeholder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        placeholderText.setText(swatch);
        placeholderText.setVisibility(View.VISIBLE);
    }

    private void appendStep(Context context, TransitStep step, InfoTextBuilder builder) {
        // The formatted title from startIndex to endIndex is styled as a header.
        int startIndex = builder.getTextLength();
        String description = step.getTitle();
        // The title passes through util.StringUtil.normalize only when AndroidVersions reports Ice
        // Cream Sandwich or later; otherwise it is used as is.
        if (AndroidVersions.isIceCreamSandwichOrLater()) {
            description = util.StringUtil.normalize(description);
        }
        // The title is the only argument to the format text from string resource 1220.
        String actionDescription = StringUtil.format(
                StringResources.getString(1220),
                new String[] {description});
        builder.appendText(actionDescription);
        int endIndex = builder.getTextLength();
        builder.setSpan(
                new TextAppearanceSpan(context, R.style.text_style_primary_map_item_header),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // With realtime info, the transfer chip and the parenthesized times follow the title with
        // no newline. Without it, a newline and the scheduled times follow in header style.
        if (step.getRealtimeInfo() != null) {
            appendTransfers(context, builder, step);
        } else {
            builder.appendText("\n");
            startIndex = builder.getTextLength();
            appendLineLabels(context, builder, step);
            builder.setSpan(
                    new TextAppearanceSpan(context, R.style.text_style_primary_map_item_header),
                    startIndex, builder.getTextLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void appendTransfers(Context context, InfoTextBuilder builder, TransitStep step) {
        StringBuilder countsBuilder = new StringBuilder();
        int times = 0;

        // Walks the lines in order and takes minutes from at most the first three that have a
        // departure; lines without one are skipped and do not count. Seconds 125, none, 300, 59,
        // 600 give "2, 5, 0", since division by 60 truncates.
        for (int i = 0; times < 3 && i < step.getLineCount(); i++) {
            TransitDeparture line = step.getLine(i);
            if (line.hasDeparture()) {
                if (times > 0) {
                    countsBuilder.append(", ");
                }
                times++;
                int lengthsMinutes = countsBuilder.length();
                countsBuilder.append(Long.toString(line.getSecondsToDeparture() / 60L));
            }
        }
        // If no line has a departure, nothing is appended for this step, not even the times, so
        // the step shows only its title.
        if (times > 0) {
            builder.addView(createTransferChip(context, countsBuilder.toString()));
            // The scheduled times follow in parentheses in subheader style, covering the brackets
            // too.
            int detailStart = builder.getTextLength();
            builder.appendText("(");
            appendLineLabels(context, builder, step);
            builder.appendText(")");
            builder.setSpan(
                    new TextAppearanceSpan(context, R.style.text_style_primary_map_item_subheader),
                    detailStart, builder.getTextLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private View createTransferChip(Context context, String lengths) {
        // Inflated without a parent; the builder places the chip through addView.
        View chip = TextFormatter.inflate(R.layout.card_transit_transfer, null, false);
        TextView text = (TextView) chip.findViewById(R.id.text);
        ImageView icon = (ImageView) chip.findViewById(R.id.chip_icon);
        SpannableStringBuilder msg = new SpannableStringBuilder();
        String text2 = StringResources.getString(518);
        // The comma-joined minutes list is the only argument to the format text from string
        // resource 518.
        msg.append(StringUtil.format(text2, new String[] {lengths}));
        msg.setSpan(new TextAppearanceSpan(context, R.style.text_style_primary_map_item_header),
                0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(msg);
        // Starting the animation is deferred through the icon's queue, so it runs after this
        // method returns and the chip has been added, not during inflation.
        icon.post(new AnimationStarter(this, icon));
        return chip;
    }

    private void appendLineLabels(Context context, InfoTextBuilder builder, TransitStep step) {
        // A step with no lines gets the text from string resource 1232 instead of times.
        if (step.getLineCount() == 0) {
            builder.appendText(
                    StringResources.getString(1232));
        } else {
            // At most three times, separated by single spaces; a line with status 3 gets strike
            // styling over its own time only.
            int count = Math.min(step.getLineCount(), 3);
            for (int i = 0; i < count; i++) {
                TransitDeparture line = step.getLine(i);
                if (i > 0) {
                    builder.appendText(" ");
                }
                int start = builder.getTextLength();
                // Each time comes from formatting the line's departure time with
                // TimeUtil.formatEpochSeconds.
                builder.appendText(TimeUtil.formatEpochSeconds(line.getDepartureTime()));
                if (line.getStatus() == 3) {
                    applyStrike(context, builder, start, builder.getTextLength());
                }
            }
        }
    }

    private void applyStrike(Context context, InfoTextBuilder builder, int start, int end) {
        // Two spans cover the same range: a strikethrough text appearance plus a
        // StrikethroughSpan.
        builder.setSpan(new TextAppearanceSpan(
                        context, R.style.text_style_primary_map_item_subtext_strikethrough),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StrikethroughSpan(),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_transit;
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
        // Maps layout ids to holder fields; every field except owner comes from here, so bindView
        // needs this to have run on the same container.
        TransitHolder holder = new TransitHolder(this);
        holder.clickRow = container.findViewById(R.id.click_row);
        holder.photoView = (ImageView) container.findViewById(R.id.photo);
        holder.titleText = (TextView) container.findViewById(R.id.title);
        holder.addressText = (TextView) container.findViewById(R.id.address);
        holder.collapsedRow = container.findViewById(R.id.header);
        holder.expandedRowA = container.findViewById(R.id.expandable_header);
        holder.expandedRowB = container.findViewById(R.id.tip_content);
        holder.subtitleRow = container.findViewById(R.id.collapse_tips);
        holder.durationText = (TextView) container.findViewById(R.id.transit_heading);
        holder.timeText = (TextView) container.findViewById(R.id.time);
        holder.stepLines = (MultipleTextLineLayout) container.findViewById(R.id.action_lines);
        holder.detailLines = (MultipleTextLineLayout) container.findViewById(R.id.mta_detail);
        holder.moreRow = container.findViewById(R.id.marauder_content);
        holder.routeRow = container.findViewById(R.id.more_content);
        holder.compactRow = container.findViewById(R.id.turn_by_turn);
        holder.footerRow = container.findViewById(R.id.divider);
        holder.extraRow = container.findViewById(R.id.details_header);
        return holder;
    }

    public boolean isAvailable() {
        // Availability is read from the route each time rather than stored.
        return transit.isAvailable();
    }
}
