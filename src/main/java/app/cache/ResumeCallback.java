/*
 * Deferred task, posted for the ON_RESUME startup stage, that makes the provider load its building
 * list.
 */
package app.cache;

import com.google.googlenav.DeferredTask;

class ResumeCallback extends DeferredTask {

    final ResourceBuildingProvider provider;

    ResumeCallback(ResourceBuildingProvider provider) {
        this.provider = provider;
    }

    @Override
    public void execute() {
        provider.loadBuildingList();
    }
}
