package app.layer;

import com.google.common.collect.Lists;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import java.util.List;

/**
 * ArrayList-backed container of offline items. State and kind are always 0, their setters do
 * nothing, and indexes map to themselves.
 */
class OfflineItemList implements Container {

	private List items = Lists.newArrayList();

	public void add(OfflineItem item) {
		this.items.add(item);
	}

	@Override
	public Feature getFeature() {
		return null;
	}

	@Override
	public void setState(int state) {
		return;
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public byte getKind() {
		return 0;
	}

	@Override
	public void setKind(byte kind) {
		return;
	}

	@Override
	public Feature getFeatureAt(int index) {
		// The cast always holds because add accepts only OfflineItem; an out-of-range index
		// throws.
		return (Feature) this.items.get(index);
	}

	@Override
	public int getMappedIndex(int index) {
		return index;
	}

	@Override
	public int size() {
		return this.items.size();
	}
}
