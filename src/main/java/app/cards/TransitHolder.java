/*
 * View references for a transit card, assigned by TransitItem.createView and read by bindView,
 * bindTransit and applyExpandedState. Only owner is set at construction; every other field starts
 * null.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.ui.android.MultipleTextLineLayout;

class TransitHolder implements ViewHolder {
    ImageView photoView;
    TextView titleText;
    TextView durationText;
    MultipleTextLineLayout detailLines;
    View moreRow;
    MultipleTextLineLayout stepLines;
    View extraRow;
    TextView addressText;
    TextView timeText;

    View clickRow;
    View collapsedRow;
    View subtitleRow;
    View expandedRowA;
    View expandedRowB;
    final TransitItem owner;
    View routeRow;
    View compactRow;
    View footerRow;

    TransitHolder(TransitItem owner) {
        this.owner = owner;
    }
}
