/*
 * Shows a FriendProfileDialog for one DayVisit. start stores the visit and listener before
 * showing, onShowStep builds the dialog from the stored visit, and onDismiss clears all three so a
 * later start begins fresh. Two static helpers also turn a place proto into a maps URL and a
 * CheckinInfo into a route-type proto.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.history.DayVisit;
import com.google.googlenav.friend.history.LocationHistoryManager;
import com.google.googlenav.ui.view.dialog.FriendProfileDialog;

import app.proto.core.ProtoTypesRoute;

/**
 * A wizard for displaying place details and history.
 */
public class PlaceWizard extends BaseWizard {
    final LocationHistoryManager friendHistory;
    DayVisit history;
    StepListener listener;
    
    protected PlaceWizard(WizardManager manager,
                          LocationHistoryManager friendHistory) {
        super(manager);
        this.friendHistory = friendHistory;
    }

    @Override
    protected void onShowStep() {
        // This wizard is passed as both arguments of the action handler.
        currentDialog = new FriendProfileDialog(history,
                new PlaceActionHandler(this, this));
        // The dialog is assigned before super runs so the base step has it.
        super.onShowStep();
    }
    
    @Override
    protected void onDismiss() {
        // Base dismissal runs first; the state is cleared only afterwards.
        super.onDismiss();
        currentDialog = null;
        listener = null;
        history = null;
    }
    
    /**
     * Fields are set before show because onShowStep reads history.
     */
    public void start(DayVisit history, StepListener listener) {
        this.history = history;
        this.listener = listener;
        show();
    }

    public static String buildMapsUrl(ProtoBuf place) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://maps.google.com/maps?cid=");
        // Field 7 holds the cid written by toProtoBuf. Printed unsigned, so a stored -1 appears as
        // 18446744073709551615, not "-1".
        sb.append(Long.toUnsignedString(place.getLong(7)));
        return sb.toString();
    }
    
    public static ProtoBuf toProtoBuf(CheckinInfo friend) {
        ProtoBuf result = new ProtoBuf(ProtoTypesRoute.routeTypeQ);
        result.setLong(7, friend.getPlace().getCid());
        result.setString(1, friend.getName());
        if (friend.getAddressLine1() != null && friend.getAddressLine2() != null) {
            result.setString(2, friend.getAddressLine1() + ", " + friend.getAddressLine2());
        } else if (friend.getAddressLine1() != null) {
            result.setString(2, friend.getAddressLine1());
        } else {
            result.setString(2, "");
        }
        // E6 coordinates are stored as they are, without scaling.
        result.setInt(5, friend.getLocation().getLatitudeE6());
        result.setInt(6, friend.getLocation().getLongitudeE6());
        return result;
    }
}
