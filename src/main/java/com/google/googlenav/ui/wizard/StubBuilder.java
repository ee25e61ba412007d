package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.ui.UiHost;

/**
 * Settings for one check-in picker run, made by showFriendsPicker and read by CheckInWizardDialog.
 */
class StubBuilder {
    final UiHost state;
    /**
     * May be null, as when the picker opens from the profile menu.
     */
    final CheckinInfo checkin;
    /**
     * May be null. The dialog checks it before reporting.
     */
    final WizardStepListener stepListener;
    /**
     * Handed to CheckInController: a check-in with an id is sent at once.
     */
    final boolean autoConfirm;
    /**
     * Whether the dialog shows its confirmation block.
     */
    final boolean layout;
    /**
     * Whether the audience picker takes clicks.
     */
    final boolean titleText;

    StubBuilder(UiHost uiHost, CheckinInfo checkinInfo, WizardStepListener stepListener,
            boolean autoConfirm, boolean showConfirm, boolean interactive) {
        this.state = uiHost;
        this.checkin = checkinInfo;
        this.stepListener = stepListener;
        this.autoConfirm = autoConfirm;
        this.layout = showConfirm;
        this.titleText = interactive;
    }
}
