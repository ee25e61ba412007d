/*
 * Base for callbacks that receive an Android activity result for a LocationWizard; it drops
 * cancelled or data-less results before the subclass sees them.
 */
package com.google.googlenav.ui.wizard;

import android.app.Activity;
import android.content.Intent;

import com.google.googlenav.android.ActivityResultCallback;

abstract class ActivityResultHandler implements ActivityResultCallback {

    final LocationWizard owner;

    ActivityResultHandler(LocationWizard owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Because of this check, handleResult never receives a cancelled result or a null Intent.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            handleResult(requestCode, resultCode, data);
        }
    }

    protected abstract void handleResult(int requestCode, int resultCode,
            Intent data);
}
