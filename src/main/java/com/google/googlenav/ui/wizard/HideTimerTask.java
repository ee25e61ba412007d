/*
 * Timer task that GalleryDialog schedules 3 seconds after showing the image info; it runs on the
 * Timer thread and delegates hiding to hideItem.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import java.util.TimerTask;

class HideTimerTask extends TimerTask {

    final GalleryDialog owner;
    final View imageInfo;

    HideTimerTask(GalleryDialog owner, View imageInfo) {
        this.owner = owner;
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {
        owner.hideItem(imageInfo);
    }
}
