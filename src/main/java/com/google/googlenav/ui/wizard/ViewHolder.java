/*
 * Holds a list row's two text views so ItemListAdapter does not look them up again.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

class ViewHolder {
    TextView title;
    TextView subtitle;

    ViewHolder() {
    }
}
