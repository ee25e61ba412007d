package app.layer;

/** 
 * Applies a newly received friend result and asks for a refresh unless one went out lately.
 */
class PendingFriendCallback implements FeatureSetCallback {

	final FriendListScreen owner;
	final com.google.googlenav.SearchResult original;

	PendingFriendCallback(FriendListScreen owner, com.google.googlenav.SearchResult result) {
		this.owner = owner;
		this.original = result;
	}
	
	@Override
	public void onResult(com.google.googlenav.Container result) {
		if (result != null) {
			if (result.getFeatureCount() > 0) {
				// Identity check: a result that is the same object as the original is not applied
				// again.
				if (result != this.original) {
					this.owner.applyUpdate(false, (com.google.googlenav.SearchResult)result);
				}
			}
		}
		// Runs on every call, even for null, empty or unchanged results; 120000 ms is two minutes.
		this.owner.friendUpdater.requestRefresh(null, 120000L);
	}
}
