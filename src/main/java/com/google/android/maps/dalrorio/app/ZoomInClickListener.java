/*
 * Forwards a zoom-in click to the owner, which checks the thread and has the current state zoom
 * in.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {

    final UIEventHandler owner;

    ZoomInClickListener(UIEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.zoomIn();
    }

};
