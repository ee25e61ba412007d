package com.google.googlenav.ui.view.dialog;

import android.graphics.drawable.BitmapDrawable;

import com.google.googlenav.ui.wizard.DrawableListener;

class ProfileImageCallback implements DrawableListener {
    final FriendProfileDialog owner;

    ProfileImageCallback(FriendProfileDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onDrawableLoaded(BitmapDrawable drawable) {
        // This needs selfEntry to be non-null, which createContentView ensures before the load
        // starts. The notify call redraws the row.
        this.owner.selfEntry.setBitmap(drawable);
        this.owner.adapter.notifyDataSetChanged();
    }
}
