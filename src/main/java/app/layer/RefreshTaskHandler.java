/*
 * Request task whose execute step has the search layer show its entries, log that they were
 * viewed, then reload its entity, in that order.
 */
package app.layer;

import task.RequestCallback;
import task.RequestTask;

class RefreshTaskHandler extends RequestTask {
	final SearchLayer outer;
	
    RefreshTaskHandler(SearchLayer outer, RequestCallback callback) {
        super(callback);
        this.outer = outer;
    }

    @Override
    public void execute() {
        outer.showEntries();
        outer.logViewed();
        outer.reloadEntity();
    }
}
