package com.google.googlenav.ui.wizard;

import android.app.Activity;
import android.content.Intent;

import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.NavigationHost;

class AddressPickerResultHandler extends ActivityResultHandler {

    final LocationWizard locationWizard;

    AddressPickerResultHandler(LocationWizard owner) {
        super(owner);
        locationWizard = owner;
    }

    @Override
    public void handleResult(int requestCode, int resultCode,
            Intent data) {
        // The returned data URI is resolved to a postal address through the contacts helper.
        // The app's activity is the maps activity, which reads the address from the contacts.
        String address = ((NavigationHost) AndroidGmmApplicationDelegate.getInstance().getActivity())
                .getPostalAddress(data.getData());
        // Reported under code 807, which differs from the 809 used by AddressExtraResultHandler.
        locationWizard.handle(807, Activity.RESULT_OK,
                address);

    }

    @Override
    public int getRequestCode() {
        // Differs from the 6 used by AddressExtraResultHandler.
        return 5;
    }

}
