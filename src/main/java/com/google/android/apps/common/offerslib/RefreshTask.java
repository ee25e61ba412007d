/*
 * Applies the fragment's pending spinner change when WebViewCallbacks posts it after a delay.
 */
package com.google.android.apps.common.offerslib;

class RefreshTask implements Runnable {
    final WebViewCallbacks callbacks;

    RefreshTask(WebViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        callbacks.fragment.updateProgress();
    }
}
