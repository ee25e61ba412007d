/*
 * Receives the final outcome of the place picker: a chosen place or a dismissal.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;

public interface LocationPickerCallback {
    void onDismiss();

    void onSelect(CheckinInfo checkinInfo);
}
