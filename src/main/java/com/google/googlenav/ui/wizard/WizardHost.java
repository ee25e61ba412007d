/*
 * Outward events from the location search; WizardHostCallbacks implements them to drive
 * SearchWizardDialog.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

public interface WizardHost {
    void hideView();

    void onMenuRefresh();

    void onPlaceUpdated(CheckinInfo checkinInfo);

    void onRefresh();

    void showView();
}
