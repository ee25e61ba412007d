/*
 * A deferred task queued by ListPopulator.refresh for the ON_RESUME stage; when it runs, it
 * reloads the populator's tip-list source.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.DeferredTask;

class ResumeCallback extends DeferredTask {
    final ListPopulator owner;

    ResumeCallback(ListPopulator listPopulator) {
        this.owner = listPopulator;
    }

    @Override // com.google.googlenav.DeferredTask
    public void execute() {
        this.owner.source.refresh();
    }
}
