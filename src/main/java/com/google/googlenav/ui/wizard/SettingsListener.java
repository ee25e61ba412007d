/*
 * Listener for the panel opened by showSignInSettings: saving writes the chosen flag set to the
 * OfflineMapController as its download flags, and cancelling changes nothing.
 */
package com.google.googlenav.ui.wizard;

import offline.api.OfflineMapController;

import java.util.EnumSet;

class SettingsListener implements SoundSettingsListener {
    final WizardManager manager;

    SettingsListener(WizardManager wizardManager) {
        this.manager = wizardManager;
    }

    @Override // com.google.googlenav.ui.wizard.SoundSettingsListener
    public void onCancel() {
    }

    @Override // com.google.googlenav.ui.wizard.SoundSettingsListener
    public void onSave(EnumSet selectedFlags) {
        OfflineMapController.getInstance().setDownloadFlags(selectedFlags);
    }
}
