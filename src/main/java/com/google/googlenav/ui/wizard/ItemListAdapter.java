/*
 * Renders each place row for LocationSearchView as two lines: the place name, then either its
 * formatted address or a fixed string. Rows are recycled through a ViewHolder stored as the view's
 * tag, so the two text views are looked up only when a row is first inflated.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.googlenav.AddressFormatter;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.StringResources;

final class ItemListAdapter extends ArrayAdapter {
    final LocationSearchView owner;

    ItemListAdapter(LocationSearchView locationSearchView, Context context) {
        super(context, 16908308);
        this.owner = locationSearchView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        TextView textView2;
        // A null view means no row to recycle, so a new one is inflated and its holder attached;
        // otherwise the holder set earlier is reused.
        if (view == null) {
            View inflate = this.owner.layoutInflater.inflate(17367044, viewGroup, false);
            ViewHolder newHolder = new ViewHolder();
            newHolder.title = (TextView) inflate.findViewById(16908308);
            newHolder.subtitle = (TextView) inflate.findViewById(16908309);
            inflate.setTag(newHolder);
            view = inflate;
            textView = newHolder.title;
            textView2 = newHolder.subtitle;
        } else {
            ViewHolder existingHolder = (ViewHolder) view.getTag();
            textView = existingHolder.title;
            textView2 = existingHolder.subtitle;
        }
        // The item comes from the owner's adapter, so position i must be valid there.
        CheckinInfo checkinInfo = (CheckinInfo) this.owner.adapter.getItem(i);
        textView.setText(checkinInfo.getName());
        // The fixed string is used only for a reviewed place with no first address line. An
        // unreviewed place always gets the formatter, even when both address lines are null.
        if (!checkinInfo.isReviewed() || checkinInfo.getAddressLine1() != null) {
            textView2.setText(AddressFormatter.format(checkinInfo.getAddressLine1(), checkinInfo.getAddressLine2()));
        } else {
            textView2.setText(StringResources.getString(126));
        }
        return view;
    }
}
