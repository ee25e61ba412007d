/*
 * Feeds ActionItem rows to a list: a new row is created through createView and given a minimum
 * height of 50 dip, while a recycled row is only rebound through bindView and keeps the height it
 * got when it was created.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.googlenav.common.Config;

class ActionItemAdapter extends ArrayAdapter {
    public ActionItemAdapter(Context context, ActionItem[] items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView != null) {
            ((ActionItem) getItem(index)).bindView(convertView);
        } else {
            convertView = ((ActionItem) getItem(index)).createView(getContext());
            convertView.setMinimumHeight(Config.getInstance().dipToPixels(50));
        }
        return convertView;
    }
}
