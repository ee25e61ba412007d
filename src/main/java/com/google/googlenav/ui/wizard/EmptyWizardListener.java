/*
 * Photo listener that keeps a reference to an AudienceFetcher but ignores every change event.
 */
package com.google.googlenav.ui.wizard;

import app.photos.PhotoListener;

class EmptyWizardListener implements PhotoListener {
    final AudienceFetcher fetcher;

    EmptyWizardListener(AudienceFetcher audienceFetcher) {
        this.fetcher = audienceFetcher;
    }

    @Override
    public void onChanged() {
    }
}
