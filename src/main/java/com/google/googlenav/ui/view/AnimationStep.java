package com.google.googlenav.ui.view;

import com.google.android.maps.dalrorio.app.HideOnAnimationEnd;

/**
 * Hides the popup once its exit animation has ended; hide() leaves the visibility to this
 * listener when there is an exit animation.
 */
class AnimationStep extends HideOnAnimationEnd {

    AnimationStep(ContentHintAnchoredPopup popup) {
        super(popup);
    }
}
