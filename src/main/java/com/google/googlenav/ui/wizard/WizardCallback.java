/*
 * User actions from the location search view; WizardControllerCallbacks implements them by
 * forwarding to LocationSearchController.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

public interface WizardCallback {
    void onAddressEntered(String str);

    void onClose();

    void onNext();

    void onPlaceSelected(CheckinInfo checkinInfo);

    void onRetry();

    void onSearch(String str);
}
