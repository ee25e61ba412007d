/*
 * Told whether a preferences update ended enabled or disabled.
 */
package com.google.googlenav.friend;

public interface PreferencesListener {
    void onDisabled();

    void onEnabled();
}
