/*
 * An ArrayList-backed Container of OfflineItems kept in insertion order, with no selection or
 * fetch state. Its setters ignore their input, and its getters return null or 0. OfflineLayer
 * builds a new one for each data update and casts its features back to OfflineItem.
 */
package app.layer;

import com.google.common.collect.Lists;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import java.util.List;

class OfflineItemList implements Container {

	private List items = Lists.newArrayList();

	public void add(OfflineItem item) {
		this.items.add(item);
	}

	@Override
	public Feature getSelectedFeature() {
		return null;
	}

	@Override
	public void setSelectedIndex(int state) {
		return;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	@Override
	public byte getFetchState() {
		return 0;
	}

	@Override
	public void setFetchState(byte kind) {
		return;
	}

	@Override
	public Feature getFeature(int index) {
		return (Feature) this.items.get(index);
	}

	@Override
	public int getOrderedIndex(int index) {
		return index;
	}

	@Override
	public int getFeatureCount() {
		return this.items.size();
	}
}
