package app.layer;

import com.google.googlenav.ui.view.ItemHandler;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewItem;

/**
 * Item handler that, unless the search layer is busy, passes a ValueItem's two values and its
 * extra to handleAction; it returns whether it passed them on.
 */
class ViewEventListener implements ItemHandler {
	final SearchLayer outer;

	ViewEventListener(SearchLayer searchLayer) {
		this.outer = searchLayer;
	}

	@Override
	public boolean accept(ViewItem item) {
	    boolean flag = !outer.busy;
	    if(flag) {
	        // The cast expects every item that reaches this point to be a ValueItem.
	        ValueItem valueitem = (ValueItem)item;
	        outer.handleAction(valueitem.getFirstValue(), valueitem.getSecondValue(), valueitem.getExtra());
	    }
	    return flag;
	}
}
