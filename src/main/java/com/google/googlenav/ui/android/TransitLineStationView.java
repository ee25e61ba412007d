/*
 * Station row in a transit line list. It fills the station through the parent view, then styles
 * the name by position relative to the selected station: earlier stations look boarded, later ones
 * future, and the selected one selected. Only the selected station lists its transfer lines, at
 * most three.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.TipList;
import com.google.googlenav.TransitDeparture;
import com.google.googlenav.TransitStep;
import com.google.googlenav.ui.EventHandler;

public class TransitLineStationView extends TransitStationView {
    public TransitLineStationView(Context context) {
        super(context);
    }

    public TransitLineStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: with selectedIndex 4, index 2 is boarded, index 6 future and index 4 selected.
     * setWillNotDraw(true) tells the framework this view draws nothing of its own, so its onDraw
     * is skipped.
     */
    public void setTransitLineStation(TipList station, TransitStep transferLines, EventHandler transitEventHandler, int index, int selectedIndex) {
        int style;
        setTransitStation(station, transitEventHandler);
        setClickable(true);
        if (index < selectedIndex) {
            style = R.style.boarded_transit_station;
        } else if (index > selectedIndex) {
            style = R.style.future_transit_station;
        } else {
            if (transferLines != null) {
                setTransferLines(transferLines);
            }
            style = R.style.selected_transit_station;
        }
        TextView textView = (TextView) findViewById(R.id.station_name);
        textView.setText(station.getName());
        textView.setTextAppearance(getContext(), style);
        textView.setVisibility(View.VISIBLE);
        setWillNotDraw(true);
    }

    private void setTransferLines(TransitStep transferLines) {
        SpannableStringBuilder transferLinesBuffer = new SpannableStringBuilder();
        // Caps the lines at three; with five lines, only the first three are copied into a new
        // step that keeps the title and realtime info.
        TransitDeparture[] transferLinesToDraw = new TransitDeparture[transferLines.getLineCount() <= 3 ? transferLines.getLineCount() : 3];
        for (int i = 0; i < transferLinesToDraw.length; i++) {
            transferLinesToDraw[i] = transferLines.getLine(i);
        }
        TransitStep step = new TransitStep(transferLines.getTitle(), transferLinesToDraw, transferLines.getRealtimeInfo());
        appendTransitLines(transferLinesBuffer, step);
        TextView textView = (TextView) findViewById(R.id.transfer_lines);
        // toString passes only the buffer's characters to the view, so any spans in the buffer are
        // not shown.
        textView.setText(transferLinesBuffer.toString());
        textView.setVisibility(View.VISIBLE);
    }
}
