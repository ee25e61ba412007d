/*
 * Feature-set callback that passes each non-null container on to the result sink, cast to
 * SearchResult and flagged true; a null result is dropped.
 */
package com.google.googlenav.ui;

import com.google.googlenav.Container;
import com.google.googlenav.SearchResult;
import app.layer.FeatureSetCallback;
import layer.ResultSink;

class ResultForwarder implements FeatureSetCallback {

    final UiHost host;
    final ResultSink listener;

    ResultForwarder(UiHost ui, ResultSink result) {
        this.host = ui;
        this.listener = result;
    }

    @Override
    public void onResult(Container container) {
        if (container != null) {
            // The cast throws ClassCastException if the container is not a SearchResult.
            this.listener.deliver(true, (SearchResult) container);
        }
    }
}
