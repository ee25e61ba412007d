/*
 * Coordinates the place search. A search starts from a given fix, a recent tracker fix or a fresh
 * location request, and is sent to FriendLocationController; ControllerListener then puts the
 * results into the view. The view is set after construction and set to null on dismiss. The
 * callbacks check it for null, but requestLocation, search and refreshIfReady expect it to be set.
 * User actions arrive through the WizardCallback from getCallbacks, and outcomes leave through the
 * WizardHost.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.GeocodeResult;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.LocationTracker;

import location2.LocationFix;
import location2.LocationProvider;

public class LocationSearchController {
    final LocationTracker mapState;
    final WizardHost listener;
    final WizardManager activity;
    LocationSearchView view = null;
    private final WizardCallback callbacks;
    private final LocationFix cachedResult;
    private final ControllerListener viewListener;
    FriendLocationController searcher;
    private LocationRequestController fetcher;
    /**
     * Becomes true on the first requestLocation call and is never reset; refreshIfReady refuses to
     * refresh until then.
     */
    private boolean hasRequested = false;
    GeocodeResult lastResult;

    public LocationSearchController(WizardManager manager, LocationTracker mState, LocationFix locationFix, WizardHost host) {
        this.activity = manager;
        this.mapState = mState;
        this.listener = host;
        this.callbacks = new WizardControllerCallbacks(this);
        this.cachedResult = locationFix;
        this.viewListener = new ControllerListener(this);
        this.searcher = new FriendLocationController();
        // Results from the searcher go to viewListener, which writes them into the view.
        this.searcher.setCallback(this.viewListener);
        LocationProvider provider = mState.getSource();
        UiThreadHandler uiThreadHandler = manager.getUiHandler();
        this.fetcher = new LocationRequestController(provider, uiThreadHandler);
    }

    public void setView(LocationSearchView locationSearchView) {
        this.view = locationSearchView;
    }

    public WizardCallback getCallbacks() {
        return this.callbacks;
    }

    public void requestLocation(LocationFix fix) {
        this.hasRequested = true;
        // A null fix falls back to requesting a fresh location instead of searching.
        if (fix == null) {
            fallbackToLocation();
            return;
        }
        this.view.setSearchText(null);
        this.searcher.reverseGeocode(fix.getPoint().getLatitudeE6(), fix.getPoint().getLongitudeE6());
        this.searcher.shareLocation(fix, null);
    }

    public boolean refreshIfReady() {
        // This works out to a refresh only when requestLocation has run and both
        // disableFirstAudience and disableSecondAudience return false. For example, after a
        // request with first true and second false, it returns false.
        if ((this.view.disableFirstAudience() && !this.view.disableSecondAudience()) || !this.hasRequested || this.view.disableSecondAudience()) {
            return false;
        }
        this.view.refreshAudiences();
        this.view.enableFirstAudience();
        return true;
    }

    private void fallbackToLocation() {
        this.view.setSearchText(null);
        // A new callback on each call, so its done flag starts false every time.
        this.fetcher.requestLocation(new LocationFetchCallback(this));
    }

    protected void search(String str) {
        // The fix given at construction takes priority; the tracker's recent fix is used only when
        // none was given.
        LocationFix fix = this.cachedResult;
        if (this.cachedResult == null) {
            fix = getRecentLocation();
        }
        if (fix == null) {
            // With no usable fix, only the retry prompt is shown and no search is sent.
            this.view.showRetry(190);
            return;
        }
        // onNext passes null here, so a search can run with no query text.
        this.view.setSearchText(str);
        this.searcher.reverseGeocode(fix.getPoint().getLatitudeE6(), fix.getPoint().getLongitudeE6());
        this.searcher.shareLocation(fix, str);
    }

    // Returns the last known fix if it is less than ten minutes old.
    final LocationFix getRecentLocation() {
        LocationFix lastFix = this.mapState.getCurrentInfo();
        // A time of 0 counts as no fix.
        if (lastFix == null || lastFix.getTime() == 0) {
            return null;
        }
        // With 600000 ms as the limit, a fix 599999 ms old is returned and one 600000 ms old is
        // not.
        if (Config.getInstance().getClock().currentTimeMillis() - lastFix.getTime() >= 600000) {
            return null;
        }
        return lastFix;
    }
}
