package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;

/**
 * Saves backend state when executed.
 */
class SaveTask extends DeferredTask {

    final UiHost host;

    SaveTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void execute() {
        this.host.backend.save();
    }
}
