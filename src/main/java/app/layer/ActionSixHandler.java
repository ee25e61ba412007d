/*
 * On item selection, dismisses the search layer's header and has the wizard manager show its
 * current result with code 6; the event is always consumed.
 */
package app.layer;

import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.ViewItem;

class ActionSixHandler extends ItemSelectionAdapter {
	final SearchLayer outer;
	
	ActionSixHandler(SearchLayer outer) { this.outer = outer; }

	@Override
	public boolean onItemSelected(ViewItem item) {
	    outer.dismissHeader();
	    outer.host.getWizardManager().showSearchResult(outer.getResult(), outer, 6);
	    return true;
	}
}
