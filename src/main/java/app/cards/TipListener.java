/*
 * Callback that TipsItem invokes through TipLinkSpan when a tip's link text is tapped.
 */
package app.cards;

import com.google.googlenav.Tip;

public interface TipListener {
    void onTipClicked(Tip tip);
}
