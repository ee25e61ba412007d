/*
 * Posted by RefreshCallback: merges the pending request's places into the callback's result,
 * applies its selection with the callback's flag, then refreshes and notifies.
 */
package app.layer;

class MergeResultsTask implements Runnable {
	final RefreshCallback parent;
	
	MergeResultsTask(RefreshCallback parent) { this.parent = parent; }

	@Override
	public void run() {
	    parent.item.mergeResults(parent.outer.pendingRequest.getPlaces());
	    parent.outer.applyEntitySelection(parent.item, parent.flag, true);
	    parent.outer.refresh();
	    parent.outer.notifyChanged();
	}
}
