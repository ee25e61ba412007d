/*
 * Commands a controller can give the audience dialog: reload both audiences, toggle either
 * audience view, reveal content.
 */
package com.google.googlenav.ui.view.dialog;

public interface AudienceDialogListener {

    void refreshAudiences();

    void disableFirstAudience();

    void enableFirstAudience();

    void disableSecondAudience();

    void enableSecondAudience();

    void showContent();
}
