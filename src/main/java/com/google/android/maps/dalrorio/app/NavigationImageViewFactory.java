package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class NavigationImageViewFactory implements ViewSwitcher.ViewFactory {
    final NavigationImageView view;

    NavigationImageViewFactory(NavigationImageView view) {
        this.view = view;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(view.getContext());
        // Each switched view fills its parent (MATCH_PARENT in both directions) on a transparent
        // background, scaled to fit while keeping its aspect ratio.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setBackgroundColor(0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
