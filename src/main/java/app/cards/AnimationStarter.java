/*
 * Runnable that TransitItem posts to a transfer chip's icon, so the icon's AnimationDrawable
 * background is started later from the UI thread's queue.
 */
package app.cards;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class AnimationStarter implements Runnable {
    final ImageView icon;
    final TransitItem owner;

    AnimationStarter(TransitItem owner, ImageView icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if the icon's background is any other drawable type.
        AnimationDrawable background = (AnimationDrawable) icon.getBackground();
        background.start();
    }
}
