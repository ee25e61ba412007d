/*
 * Switches a tips card between states, using the summary view's visibility as the current state.
 * It calls showExpanded when the summary is visible and showCollapsed otherwise.
 */
package app.cards;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final TipsHolder holder;
    final TipsItem owner;

    ToggleClickListener(TipsItem owner, TipsHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.summaryView.getVisibility() == View.VISIBLE) {
            owner.showExpanded(holder);
        } else {
            owner.showCollapsed(holder);
        }
    }
}
