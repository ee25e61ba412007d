/*
 * Forwards a zoom-out click to the owner, which checks the thread and has the current state zoom
 * out.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    ZoomOutClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.zoomOut();
    }

};
