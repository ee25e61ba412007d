/*
 * Inflates the card title layout without a parent, adds it to the given parent, and keeps the root
 * and its title TextView. Constructing one therefore changes the parent's children.
 */
package app.cards;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.TextFormatter;

class TitleHolder implements ViewHolder {
    ViewGroup root;
    TextView titleView;

    TitleHolder(ViewGroup parent) {
        root = (ViewGroup) TextFormatter.inflate(R.layout.card_title, null, false);
        parent.addView(root);
        titleView = (TextView) root.findViewById(R.id.card_title);
    }
}
