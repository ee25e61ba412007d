/*
 * Runnable that, when run, selects the stored search result in the search layer, passing false as
 * the flag.
 */
package app.layer;

import com.google.googlenav.SearchResult;

class DeferredLoadTask implements Runnable {
	final SearchLayer outer;
	final SearchResult item;
	
    DeferredLoadTask(SearchLayer outer, SearchResult item) {
        this.outer = outer; this.item = item;
	}

	@Override
	public void run() {
        outer.selectEntity(item, false);
    }
}
