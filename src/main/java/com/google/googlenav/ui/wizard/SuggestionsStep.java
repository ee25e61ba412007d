/*
 * Shows server suggestions with a time-limited cache. onShowStep either queues an ItemListResponse
 * request and closes, or opens a SuggestionsDialog over the cached arrays. The request reports
 * back through onItemsReceived, which fills the cache and shows the step again, or through
 * onRequestFailed, which shows an error message. onChanged empties the cache so the next show
 * fetches again.
 */
package com.google.googlenav.ui.wizard;

import android.view.LayoutInflater;

import app.login.AuthSession;
import app.login.AuthStateListener;
import com.google.googlenav.common.Config;
import data.items.ItemInfo;
import data.items.ItemListResponse;
import data.items.ItemListener;
import input.TouchEvent;
import settings.AppSettings;

/**
 * Wizard that lists suggestions fetched from the server.
 */
public class SuggestionsStep  extends BaseWizard implements AuthStateListener, ItemListener {
	private final com.google.googlenav.StepParams navigator;
	SuggestionAdapter adapter;
	private ItemListResponse pendingRequest;
	/**
	 * Main results and extra name suggestions from the last reply. Either may be null or empty,
	 * and addSection skips such sections.
	 */
	private ItemInfo[] suggestions = null;
	private ItemInfo[] extraSuggestions = null;
	/**
	 * Clock time of the last reply. 0 means no reply yet, which makes the age check always exceed
	 * the limit.
	 */
	private long cacheTime = 0;
	LayoutInflater inflater;

	public SuggestionsStep(WizardManager manager, com.google.googlenav.StepParams navigator) {
		super(manager);
		this.navigator = navigator;
	}

	@Override
	protected void onShowStep() {
		mode = 3;
		// Example: cached at 1,000,000 ms and now 1,950,000 ms gives an age of 950,000, which is
		// above 900,000, so a new request is sent.
		long age = Config.getInstance().getClock().currentTimeMillis() - cacheTime;
		// cached suggestions are reused for up to 15 minutes
		if (suggestions == null || age > 900000L) {
			// On a miss the step closes itself while the request runs. onItemsReceived stores the
			// results and calls show again, which then takes the cached branch.
			pendingRequest = new ItemListResponse();
			pendingRequest.setListener(this);
			BackState backState = new BackState(12);
			// Without a host the request is still queued; only the step start is skipped.
			if (host != null) {
				host.startStep(
						com.google.googlenav.StringResources.getString(633), pendingRequest,
						backState, 0L, false);
			}
			AppSettings.getInstance().addRequest(pendingRequest);
			closeWizard();
		} else {
			currentDialog  = new SuggestionsDialog(this);
			currentDialog.show();
		}
	} 

	/**
	 * Populates the list of suggestions from the cached suggestions
	 */
	void populateAdapter() {
		addSection(suggestions, com.google.googlenav.StringResources.getString(765));
		addSection(extraSuggestions, 
				com.google.googlenav.StringResources.getString(766));
	}

	/**
	 * Headers are added only for non-empty sections, so the dialog never shows an empty heading.
	 */
	private void addSection(ItemInfo[] items, String header) {
		if (items != null && items.length > 0) {
			adapter.add(header);
			for (ItemInfo item : items) {
				adapter.add(item);
			}
		}
	}

	/**
	 * Clears the host state and hands the selected suggestion to the navigator.
	 */
	void navigateTo(String url, String title) {
		if (host != null && host.getState() != null) {
			host.getState().clear();
		}
		navigator.openUrl(url, title);
	}

	@Override
	public void reset() {
		closeWizard();
		host.showRouteFromPanel(6, (TouchEvent) null);
		mode = 1;
	}


	@Override
	public void onSignedIn() {
	}

	@Override
	public void onSignedOut() {
	}

	@Override
	public void onChanged() {
		suggestions = extraSuggestions = null;
		cacheTime = 0;
	}

	@Override
	public void onFailed() {
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onItemsReceived(ItemInfo[] results,
			ItemInfo[] nameSuggestions) {
		if (host != null) host.refreshIfVisible();
		pendingRequest = null;
		suggestions = results;
		extraSuggestions = nameSuggestions;
		cacheTime = Config.getInstance().getClock().currentTimeMillis();
		show();
	}


	@Override
	public void onRequestFailed() {
		if (host != null) host.refreshIfVisible();
		// Relies on pendingRequest still holding the request that failed. The message depends on
		// its status, and on status two the auth session's mode is also set to 3.
		int strIndex = pendingRequest.isStatusThree() ? 
				771 :
					767;
				String msg = com.google.googlenav.StringResources.getString(strIndex);
				if (pendingRequest.isStatusTwo()) {
					AuthSession.getInstance().setMode(3);
				}
				pendingRequest = null;
				navigator.showMessage(msg);
	}
}
