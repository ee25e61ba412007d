/*
 * Background task that downloads one history-summary graph image and hands it to the UI thread.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import image.BitmapSource;
import task.RequestCallback;
import task.TaskRunner;

class GraphImageLoadTask extends TaskRunner {

    final HistorySummaryWizard owner;
    final ProtoBuf response;
    final GraphType type;

    GraphImageLoadTask(HistorySummaryWizard owner,
            RequestCallback callback, ProtoBuf response,
            GraphType type) {
        super(callback);
        this.owner = owner;
        this.response = response;
        this.type = type;
    }

    @Override
    public void execute() {
        // The graph's URL is the response string under the type's code; loadImage blocks on the
        // network and returns null if the download fails.
        final BitmapSource image = HistorySummaryWizard.loadImage(
                ProtoBufUtil.getString(response, type.getCode()));
        // The result, which may be null, is applied on the UI thread through ResultUpdater.
        owner.host.getUiHandler().postRunnable(new ResultUpdater(this, image), true);
    }

}
