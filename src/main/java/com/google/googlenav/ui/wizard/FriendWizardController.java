/*
 * Starts the network requests of the check-in workflow. Each public method builds a request and
 * queues it with AppSettings, with a small callback object that holds this controller. The
 * callbacks post their results through the UI thread handler to the WizardCallbacks listener, so
 * setListeners must run before any result comes back. Friend settings loading and friend updates
 * are passed on to a FriendSetupController.
 */
package com.google.googlenav.ui.wizard;

import settings.AppSettings;
import app.layer.BackgroundFeatureSetManager;
import app.leaderboard.LeaderboardManager;
import app.leaderboard.LeaderboardPeriod;
import app.leaderboard.LeaderboardRequest;
import geo.GeoPoint;
import location2.LocationFix;
import log.EventProtoUtil;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.PlaceDetailsRequest;
import com.google.googlenav.GeocodeRequest;
import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendSettingsLoader;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;

import java.util.List;

/**
 * An object that handles requests from a WizardDialog, returning data through
 * callbacks.  Implements the generic parts of the check-in workflow.
 */
public class FriendWizardController {
    private final FriendSetupController helper;
    /**
     * Package-visible because ProtoListener, LoadingCallback, SearchResultHandler and
     * StatsListenerAdapter read it when results arrive.
     */
    WizardCallbacks listener;
    final BackgroundFeatureSetManager friendManager;
    /**
     * UI thread handler used to post results; LoadingCallback also passes it to its feature-set
     * calls.
     */
    final UiThreadHandler locationSource;

    public FriendWizardController(FriendSettingsLoader settings,
                                  BackgroundFeatureSetManager friendManager,
                                  UiThreadHandler locationSource) {
         // The helper posts through the same handler as this controller.
         helper = new FriendSetupController(settings, locationSource);
         this.friendManager = friendManager;
         this.locationSource = locationSource;
     }
    
    public void setListeners(WizardCallbacks listener,
            FriendListener friendListener) {
        this.listener = listener;
        helper.setListener(friendListener);
    }
    
    /**
     * loc must be non-null because its point is read. query may be null, as
     * CheckInLocationListener passes it.
     */
    public void sendRequest(LocationFix loc, String query) {
        ProtoBuf event = FriendStats.getCiProto("cz");
      
        // Dividing by 10 turns E6 into units of 1e-5 degrees, truncating toward zero. For example,
        // 37422123 becomes 3742212.
        SnapToPlaceRequestBuilder builder = new SnapToPlaceRequestBuilder()
                .setSelectedLat(loc.getPoint().getLatitudeE6() / 10)
                .setSelectedLng(loc.getPoint().getLongitudeE6() / 10)
                .setQuery(query)
                .setUserEvent(event)
                .setCallback(new ProtoListener(this))
                .setMaxNumResults(30)
                .setShouldReverseGeoCode(false)
                .setCheckinMode(true)
                .setShouldBePersonalized(true)
                .setPurpose(0);

        // The fix accuracy serves as both search radius and reported accuracy. The int cast
        // truncates, so 12.7 m becomes 12.
        if (loc.hasAccuracy()) {
         builder.setRadiusMeters((int) loc.getAccuracy());
        }
        
        if (loc.hasAccuracy()) {
         builder.setAccuracyMeters((int) loc.getAccuracy());
        }
      
        // The same event proto is logged here and attached to the request.
        EventProtoUtil.logEvent(event);
        AppSettings.getInstance().addRequest(builder.build());
      }

    public void shareWithFriends(CheckinInfo friend,
                                 String text,
                                 List targets) {
        // LoadingCallback handles the outcome and reports onFriendLoaded to the listener.
        PlaceDetailsRequest request = new PlaceDetailsRequest(
                friend, text, targets, new LoadingCallback(this));
        AppSettings.getInstance().addRequest(request);
    }
    
    public void searchAt(int latE6, int lngE6) {
        GeoPoint center = new GeoPoint(latE6, lngE6);
        GeocodeRequest search = new GeocodeRequest(center, 1, 1, -1);
        search.setListener(new SearchResultHandler(this));
        AppSettings.getInstance().addRequest(search);
    }
    
    public void refresh() {
        helper.loadFriends();
    }    
    
    /**
     * Forwarded unchanged to the helper.
     */
    public void updateFriend(CheckinInfo friend, UserActivityProtos event) {
        helper.handleFriendRequest(friend, event);
    }
    
    public void loadWeekStats(List entries,
            LeaderboardManager callback) {
        // Asks for this week's top 3 for the given entries. StatsListenerAdapter passes the data
        // both to the LeaderboardManager and to the listener.
        LeaderboardRequest request = new LeaderboardRequest(callback)
            .setPeriod(LeaderboardPeriod.THIS_WEEK)
            .setCount(3).setEntries(entries)
            .setListener(new StatsListenerAdapter(this, callback));
        AppSettings.getInstance().addRequest(request);
    }
}
