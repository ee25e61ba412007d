/*
 * Click handler that keeps a DestinationViewHelper and, on any click, tells that helper's activity
 * to open free drive.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class DestinationClickListener implements android.view.View.OnClickListener {

    final DestinationViewHelper helper;

    DestinationClickListener(DestinationViewHelper destinationviewhelper) {
        helper = destinationviewhelper;
    }

    @Override
    public void onClick(View v) {
        helper.activity.openFreeDrive();
    }
}
