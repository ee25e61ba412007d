/*
 * View holder for a TextRowItem that keeps the row's TextView for binding.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import app.cards.ViewHolder;

class TextRowHolder implements ViewHolder {

    final TextRowItem owner;
    TextView label;

    TextRowHolder(TextRowItem owner) {
        this.owner = owner;
    }

}
