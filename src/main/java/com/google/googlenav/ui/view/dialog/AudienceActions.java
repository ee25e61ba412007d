/*
 * Callbacks that the audience dialog and its click listeners forward user actions to.
 */
package com.google.googlenav.ui.view.dialog;

public interface AudienceActions {
    void onDismiss();

    void onFirstAudienceClick();

    void onSecondAudienceClick();

    void onConfirmAudience();

    void onAddPeople();
}
