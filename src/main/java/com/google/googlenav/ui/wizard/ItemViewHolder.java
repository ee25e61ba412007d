/*
 * Holds the three text views of a dated route row.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import app.cards.ViewHolder;

class ItemViewHolder implements ViewHolder {
	TextView title;
	TextView subtitle;
	TextView detail;
}
