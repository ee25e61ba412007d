package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;

/**
 * Persists backend state when executed.
 */
class PersistTask extends DeferredTask {

    final UiHost host;

    PersistTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void execute() {
        this.host.backend.persist();
    }
}
