/*
 * Handles activity results whose request code is 6 by passing the Intent's ADDRESS_EXTRA string to
 * the owning LocationWizard.
 */
package com.google.googlenav.ui.wizard;

import android.app.Activity;
import android.content.Intent;

class AddressExtraResultHandler extends ActivityResultHandler {

    final LocationWizard locationWizard;

    AddressExtraResultHandler(LocationWizard owner) {
        super(owner);
        locationWizard = owner;
    }

    @Override
    public void handleResult(int requestCode, int resultCode,
            Intent data) {
        // getStringExtra returns null when the extra is absent, and that null is passed on
        // unchanged.
        String address = data.getStringExtra("ADDRESS_EXTRA");
        locationWizard.handle(809, Activity.RESULT_OK, address);
    }

    @Override
    public int getRequestCode() {
        return 6;
    }

}
