/*
 * Renders up to three info lines of a Place into a card. Each proto line yields departure text,
 * line name and status, appended in that order into one styled TextView. createView finds the
 * container and the three TextViews. bindView hides all three, fills one view per proto line in
 * list order, and hides the container when the list is null or empty. A line whose name field is
 * non-empty also gets a LineClickListener carrying that name.
 */
package app.cards;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;

import java.util.Iterator;
import java.util.List;

import app.layer.PlaceViewHelper;
import util.StringUtil;

public class ProtoLinesItem implements CardItem {
    private final Place entity;
    private final int viewType;
    /**
     * When true, createView applies PlaceViewHelper padding to the container before looking up the
     * views.
     */
    private final boolean clickable;

    public ProtoLinesItem(int viewType, Place entity, boolean clickable) {
        this.viewType = viewType;
        this.entity = entity;
        this.clickable = clickable;
    }

    @Override
    public void bindView(EventHandler eventHandler, ViewHolder holder) {
        // A raw list of ProtoBuf entries; null is treated the same as empty.
        List linesList = entity.getInfoLines();

        LinesHolder linesHolder = (LinesHolder) holder;
        TextView[] lineViews = new TextView[] {
                linesHolder.firstLine, linesHolder.secondLine, linesHolder.thirdLine
        };
        // Every line is hidden first, so a rebound holder shows only the lines that this bind
        // fills.
        for (int i = 0; i < lineViews.length; i++) {
            lineViews[i].setVisibility(View.GONE);
        }

        if (linesList != null && !linesList.isEmpty()) {
            int lineIndex = 0;

            Iterator iter = linesList.iterator();
            // Stops at the end of the list or after the third entry, so with five entries the last
            // two are dropped. An entry that yields no text still uses up a slot, and its view
            // stays hidden.
            do {
                if (!iter.hasNext()) {
                    break;
                }
                ProtoBuf protoLine = (ProtoBuf) iter.next();
                bindLine(protoLine, lineViews[lineIndex], eventHandler);
                lineIndex++;
                if (lineIndex >= lineViews.length) {
                    break;
                }
            } while (true);

            linesHolder.container.setVisibility(View.VISIBLE);
        } else {
            linesHolder.container.setVisibility(View.GONE);
        }
    }

    private void bindLine(ProtoBuf protoLine, TextView lineView, EventHandler eventHandler) {
        SpannableStringBuilder line = new SpannableStringBuilder();
        CharSequence departureTime;
        // Field 1 holds the departure text; it is formatted in STYLE_102 and skipped when empty.
        String departureDateTime = protoLine.getString(1);
        if (!StringUtil.isEmpty(departureDateTime)) {
            departureTime = TextFormatter.format(departureDateTime, StyleType.STYLE_102);
            line.append(departureTime);
        }

        // Field 2 is a nested message: its field 1 is the line name and its field 2 is the text
        // shown for the line.
        ProtoBuf railLine = protoLine.getProtoBuf(2);
        String lineName = railLine.getString(1);
        String primaryStyle = railLine.getString(2);
        if (StringUtil.isEmpty(primaryStyle)) {
            primaryStyle = lineName;
        }
        if (!StringUtil.isEmpty(primaryStyle)) {
            // Field 2 text is shown when present and otherwise falls back to the name; STYLE_99 is
            // used only when the name itself is non-empty.
            StyleType nameStyle =
                    StringUtil.isEmpty(lineName) ? StyleType.STYLE_102 : StyleType.STYLE_99;
            line.append(TextFormatter.format(primaryStyle, nameStyle));
        }

        // Field 3 holds the status text, also formatted in STYLE_102 and skipped when empty.
        String status = protoLine.getString(3);
        if (!StringUtil.isEmpty(status)) {
            CharSequence statusLine = TextFormatter.format(status, StyleType.STYLE_102);
            line.append(statusLine);
        }

        // Only a non-empty line is set and shown; an empty one stays hidden from the reset in
        // bindView.
        if (line.length() > 0) {
            TextFormatter.setText(lineView, line);
            lineView.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(lineName)) {
                // The click carries the name from field 1, not the displayed text, so a line with
                // only field 2 text gets no listener.
                lineView.setOnClickListener(new LineClickListener(this, eventHandler, lineName));
            }
        }
    }

    @Override
    public ViewHolder createView(View container) {
        if (clickable) PlaceViewHelper.applyPadding(container);
        LinesHolder holder = new LinesHolder(this);
        // The three TextViews are searched inside second_row_data rather than the whole container.
        holder.container = container.findViewById(R.id.second_row_data);
        holder.firstLine = (TextView) holder.container.findViewById(R.id.second_row_line_one);
        holder.secondLine = (TextView) holder.container.findViewById(R.id.second_row_line_two);
        holder.thirdLine = (TextView) holder.container.findViewById(R.id.second_row_line_three);
        return holder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_proto_lines;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public int getIndex() {
        // The view type passed to the constructor doubles as the index.
        return viewType;
    }
}
