/*
 * Item callback that pops the host UI back stack once an item is ready.
 */
package app.layer;

import com.google.googlenav.ItemCallback;

class LayerCallbackAdapter implements ItemCallback {
	final AppHost host;

	LayerCallbackAdapter(AppHost host) {
		this.host = host;
	}

	@Override
	public void onItemReady(ItemHolder holder) {
		host.ui.getBackStack().pop();
	}
}
