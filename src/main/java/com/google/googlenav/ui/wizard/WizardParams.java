/*
 * Inputs for one SearchWizardDialog run: the UI host whose map is restored on dismiss, the result
 * callback, an optional starting fix, header info, and whether cancel is allowed.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.DialogHeaderInfo;

import location2.LocationFix;

public class WizardParams {
    final UiHost mapView;
    final LocationPickerCallback callback;
    /**
     * May be null; requestLocation then asks for a fresh location, and search uses the tracker's
     * recent fix instead.
     */
    final LocationFix cachedResult;
    final boolean allowCancel;
    /**
     * The only field that is not final.
     */
    DialogHeaderInfo view;

    public WizardParams(UiHost uiHost, LocationPickerCallback callback, LocationFix locationFix, DialogHeaderInfo dialogView, boolean allowCancel) {
        this.mapView = uiHost;
        this.callback = callback;
        this.cachedResult = locationFix;
        this.view = dialogView;
        this.allowCancel = allowCancel;
    }
}
