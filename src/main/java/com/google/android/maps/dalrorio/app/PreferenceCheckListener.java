package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class PreferenceCheckListener implements DialogInterface.OnClickListener {

    final RmiPreference preference;

    PreferenceCheckListener(RmiPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Logs and checks the preference whichever dialog button was clicked.
        DalroRioLog.logEvent("1");
        preference.setChecked(true);
    }
}
