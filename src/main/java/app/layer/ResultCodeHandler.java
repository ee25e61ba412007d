/*
 * Selection handler that routes a selected card by its row type. It first sets the search layer's
 * selected index to 0 and clears skipNextRefresh. Each row type then enters its own state with the
 * current item, and may run an action or push a back state.
 */
package app.layer;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.android.IndexedCard;
import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.wizard.BackState;

class ResultCodeHandler extends ItemSelectionAdapter {
	final SearchLayer outer;
	
	ResultCodeHandler(SearchLayer outer) { this.outer = outer; }

	@Override
	public boolean onItemSelected(ViewItem item) {
	    // The row type stays 0 unless row types are supported and the item is an IndexedCard, so
	    // plain items and null take case 0.
	    int rowType = 0;
	    if(AppConfig.getInstance().supportsRowTypes() && item != null && (item instanceof IndexedCard))
	        rowType = ((IndexedCard)item).getRowType();
	    
	    outer.setSelectedIndex(0);
	    outer.skipNextRefresh = false;
	    // Row types other than 0 to 3 get only the reset above.
	    switch(rowType) {
	    default:
	        break;
	    
	    case 0: // '\0'
	        // Enters state 10 with the item, then, after closing the dialog and logging mode 0,
	        // state 9 with no item; this ends like ModeSelectHandler with mode 0.
	        outer.enterState(10, outer.getCurrentItem());
	        outer.dismissDialog();
	        outer.uiLogAction("m", String.valueOf(0));
	        outer.enterState(9, null);
	        break;
	
	    case 3:
	        outer.enterState(8, outer.getCurrentItem());
	        // Pushes a back state 9 that carries the current result.
	        outer.host.getBackStack().push(new BackState(9, outer.getResult()));
	        break;
	
	    case 2: // '\002'
	        outer.enterState(9, outer.getCurrentItem());
	        outer.handleAction(16, -1, null);
	        break;
	
	    case 1: // '\001'
	        outer.enterState(7, outer.getCurrentItem());
	        outer.handleAction(1, -1, null);
	        break;
	    }
	    return true;
	}
}
