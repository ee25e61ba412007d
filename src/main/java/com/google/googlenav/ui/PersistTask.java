package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;
import com.google.googlenav.common.Config;

/**
 * Writes the pending blocks of the persistent store to their files when executed.
 */
class PersistTask extends DeferredTask {

    final UiHost host;

    PersistTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void execute() {
        Config.getInstance().getStore().flush();
    }
}
