/*
 * Describes one entry of the route mode list and turns it into a row: createView inflates the
 * simple list item layout into a new container and bindView fills its icon and title, so bindView
 * also works on a recycled row with the same ids. The enabled flag picks the title colour and how
 * the row takes input.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.apps.mapt.R;

class ActionItem {
    private final int iconResId;
    private final String label;
    private final int mode;
    /**
     * Read by PanelItemClickListener, which sends it to the controller when this row is chosen.
     */
    final int actionId;
    private final boolean enabled;

    public ActionItem(int iconResId, String text, int mode, int actionId, boolean enabled) {
        this.iconResId = iconResId;
        this.label = text;
        this.mode = mode;
        this.actionId = actionId;
        this.enabled = enabled;
    }

    public View createView(Context context) {
        RelativeLayout container = new RelativeLayout(context);
        LayoutInflater.from(context).
                inflate(R.layout.simple_listview_item, container);

        bindView(container);
        // Clickable and focusable take the opposite of enabled, while the enabled state itself
        // follows it.
        container.setClickable(!enabled);
        container.setEnabled(enabled);
        container.setFocusable(!enabled);
        return container;
    }

    public void bindView(View container) {
        ImageView icon = (ImageView)container.findViewById(R.id.icon);
        icon.setImageResource(iconResId);
        TextView title = (TextView)container.findViewById(R.id.title);
        title.setText(label);

        if (enabled) {
            title.setTextColor(0xFF000000);
        } else {
            title.setTextColor(container.getContext().getResources().getColor(R.color.text_color_gray));
        }
    }
}
