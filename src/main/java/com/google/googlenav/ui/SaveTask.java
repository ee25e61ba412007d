/*
 * Deferred task that flushes the preference store held by the shared Config instance.
 */
package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;
import com.google.googlenav.common.Config;

/**
 * Writes the stored preferences out when executed.
 */
class SaveTask extends DeferredTask {

    final UiHost host;

    SaveTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void execute() {
        Config.getInstance().getPreferenceStore().flush();
    }
}
