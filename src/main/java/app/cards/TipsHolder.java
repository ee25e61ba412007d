/*
 * View references for a tips card, looked up by TipsItem.createView and switched between states
 * through ToggleClickListener.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

class TipsHolder implements ViewHolder {
    View collapseView;
    View expandButton;
    View expandedView;
    View summaryView;
    TextView countText;
    TextView bodyText;
    final TipsItem owner;

    TipsHolder(TipsItem owner) {
        this.owner = owner;
    }
}
