package app.layer;

import app.model.ResultsCallback;
import com.google.googlenav.SearchResult;

class RefreshCallback implements ResultsCallback {
	final SearchLayer outer;
	final SearchResult item;
	final boolean flag;
	
    RefreshCallback(SearchLayer outer, SearchResult item, boolean flag) {
    	this.outer = outer; this.item = item; this.flag = flag;
	}

	/**
	 * Does no work itself; once ready, it hands MergeResultsTask to the host task runner.
	 */
	@Override
	public void onResults() {
        outer.host.getTaskQueue().postRunnable(new MergeResultsTask(this), true);
    }
}
