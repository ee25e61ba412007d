/*
 * A list wizard page of starred places. initStarList stores the UI host and the receiver, then
 * starts the page on its "stars" tab. A click resolves the row's tag to a place and looks that
 * place up by name through the UI host. The place goes to the receiver as a waypoint, the pager
 * position is logged, and the wizard closes.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.googlenav.Place;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextHeaderItem;
import directions.Waypoint;
import log.UserEventReporter;
import app.places.MyPlacesContext;
import app.places.PlaceItem;
import app.places.PlaceList;

/**
 * Wizard page listing the user's starred places. Selecting one passes its
 * location to the data source and closes the wizard.
 */
public class StarsListPage extends AbstractListWizard {
	
	WizardDataSource starSelector;
	
	protected StarsListPage(WizardManager state) {
		super(state);
	}
	
    public void initStarList(UiHost dashboard,
    		WizardDataSource selection) {
   	this.panel = dashboard;
   	this.starSelector = selection;
   	
   	start(dashboard, "stars");
   }

  @Override
  protected void onShowStep() {
  	showMenu(true);
  }
	private PlaceItem getStarAt(int index) {
		PlaceList myplaces = (PlaceList) MyPlacesContext.getInstance().getHomeStore().getStore();
		return myplaces.findById(index);
	}

	/**
	 * Selects the place of the clicked item and closes the wizard.
	 */
  @Override
	protected void handleItemClick(
			AdapterView parent, View view, int position, long id) {
		ListView list = (ListView) parent;
		TextHeaderItem item = (TextHeaderItem)
				list.getAdapter().getItem(position);
		if (item != null) {
    		ValueItem tag = item.getInfo();
        PlaceItem place = null;
        // Kind 0 rows carry the place itself, as DatedItemListSource builds them. Kind 2 rows
        // carry an Integer index into the home store, as TabItemListSource builds them. Any other
        // kind selects nothing.
        switch (tag.getFirstValue()) {
        	case 0:
        		place = (PlaceItem) tag.getExtra();
        		break;
          case 2:
        	  place = getStarAt(((Integer) tag.getExtra()).intValue());
        	  break;
          default:
        	  break;
        }
        if (place != null) {
        	openPlace(place.getName());

        	// The cast expects the current dialog to be a TabbedWizardView; the logged value is
        	// its pager's current page.
        	UserEventReporter.logEventWithDetail(
        			123,
        			"s",
                    "ti=" +
                            ((TabbedWizardView)currentDialog).disableFirstAudience());
        	closeWizard();
        }
		}
	}

	private void openPlace(String name) {
		Place selectedPlace = panel.getPlace(name);
		if (selectedPlace != null) {
  		// If the UI host knows no place of that name, the receiver is not called, yet the wizard
  		// still closes.
  		starSelector.onResult(Waypoint.fromPlace(selectedPlace), 0L, null, null);
  	}
	}

	/**
	 * Returns to the search wizard when the back key is pressed.
	 */
	@Override
	public void reset() {
		closeWizard();
		this.host.getPanels().getEmailPanel().show();
	}
  @Override
	protected boolean handleItemLongClick(
			AdapterView parent, View v, int position, long id) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}
}
