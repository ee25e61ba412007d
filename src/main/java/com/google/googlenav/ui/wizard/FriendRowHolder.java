/*
 * Caches a list row's two text views, stored as the row's tag.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

class FriendRowHolder {
  TextView nameView;
  TextView detailView;
}
