/*
 * Holds the single text view of a suggestion list row, either a header or an item.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

class HeaderViewHolder {
	TextView text;
}
