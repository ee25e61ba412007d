package com.google.googlenav.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the popup once its exit animation has ended; hide() leaves the visibility to this
 * listener when there is an exit animation.
 */
class AnimationStep implements Animation.AnimationListener {

    final ContentHintAnchoredPopup popup;

    AnimationStep(ContentHintAnchoredPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
