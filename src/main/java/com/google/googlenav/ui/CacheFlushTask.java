/*
 * Deferred task whose execution flushes the cache of the single shared TextFormatter instance.
 */
package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;

class CacheFlushTask extends DeferredTask {

    final UiHost host;

    CacheFlushTask(UiHost ui) {
        this.host = ui;
    }

    @Override
    public void execute() {
        TextFormatter.getInstance().flushCache();
    }
}
