/*
 * Selection handler that closes the search layer's dialog and, for items that are not ValueItems,
 * shows the selected route; it always consumes the event.
 */
package app.layer;

import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewItem;

class BackOnClickHandler extends ItemSelectionAdapter {
	final SearchLayer outer;
	
	BackOnClickHandler(SearchLayer outer) { this.outer = outer; }

	@Override
	public boolean onItemSelected(ViewItem item) {
	    outer.dismissDialog();
	    // A null item fails the instanceof test, so it also shows the route.
	    if(!(item instanceof ValueItem))
	        outer.showSelectedRoute();
	    return true;
	}
}
