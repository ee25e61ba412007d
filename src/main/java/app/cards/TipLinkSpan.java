/*
 * Clickable span that TipsItem places over a tip's link text; a tap passes that tip to the owning
 * item's TipListener.
 */
package app.cards;

import android.text.style.ClickableSpan;
import android.view.View;

import com.google.googlenav.Tip;

class TipLinkSpan extends ClickableSpan {
    final Tip tip;
    final TipsItem owner;

    TipLinkSpan(TipsItem owner, Tip tip) {
        this.owner = owner;
        this.tip = tip;
    }

    @Override
    public void onClick(View widget) {
        owner.listener.onTipClicked(tip);
    }
}
