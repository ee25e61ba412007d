/*
 * Binds a ListView to a ListItemAdapter over a Layer and manages a loading footer shown while more
 * items are expected. The constructor builds the footer, attaches it and the adapter, then scrolls
 * to the layer container's selected index. updateList later swaps the items and shows or hides the
 * footer to match hasMore.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.LoadingFooterView;
import com.google.googlenav.ui.view.ItemHandler;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import app.layer.Layer;

import java.util.List;

public class ListFooterController {
    private ItemHandler viewportListener;
    private final ListItemAdapter adapter;
    private final Layer dataSource;
    private final LoadingFooterView footerView;
    private final ListView listView;

    public ListFooterController(Layer dataSource, ItemHandler viewportListener, LayoutInflater inflater, Context context, boolean hasMore, List items, ListView listView, int touchIntent) {
        this.dataSource = dataSource;
        this.viewportListener = viewportListener;
        this.listView = listView;
        this.footerView = (LoadingFooterView) inflater.inflate(2130968741, listView, false);
        TextFormatter.setStyledText((TextView) this.footerView.findViewById(2131755591), StringResources.getString(638), StyleType.STYLE_20);
        setFooterVisible(hasMore);
        // The footer is added before setAdapter, the order older ListView versions require for
        // footers.
        listView.addFooterView(this.footerView);
        // createAdapter is overridable and runs inside this constructor, so an override must not
        // rely on subclass fields, which are not yet set.
        this.adapter = createAdapter(context, touchIntent, items);
        listView.setAdapter(this.adapter);
        scrollToSelection();
        listView.setItemsCanFocus(true);
    }

    /**
     * Showing attaches the viewport listener, sets padding 15 and makes the footer and each child
     * visible; hiding runs only if the footer is currently visible, and reverses those steps with
     * padding 1.
     */
    protected void setFooterVisible(boolean visible) {
        if (this.footerView != null) {
            int i;
            if (visible) {
                this.footerView.setViewportListener(this.viewportListener, null);
                this.footerView.setPadding(15, 15, 15, 15);
                this.footerView.setVisibility(View.VISIBLE);
                for (i = 0; i < this.footerView.getChildCount(); i++) {
                    this.footerView.getChildAt(i).setVisibility(View.VISIBLE);
                }
                this.footerView.requestLayout();
            } else if (this.footerView.getVisibility() == View.VISIBLE) {
                this.footerView.setVisibility(View.GONE);
                this.footerView.setPadding(1, 1, 1, 1);
                this.footerView.setViewportListener(null, null);
                for (i = 0; i < this.footerView.getChildCount(); i++) {
                    this.footerView.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    protected ListItemAdapter createAdapter(Context context, int touchIntent, List items) {
        return new ListItemAdapter(context, this.dataSource, items, touchIntent);
    }

    public void updateList(List items, boolean hasMore) {
        this.adapter.setItems(items);
        setFooterVisible(hasMore);
    }

    /**
     * The layer must have a container when this runs, since its selected index is read directly.
     */
    public void scrollToSelection() {
        this.listView.setSelection(this.dataSource.getContainer().getSelectedIndex());
    }
}
