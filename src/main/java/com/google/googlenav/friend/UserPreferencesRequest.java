/*
 * Sends a caller-built preferences proto and reports through PreferencesListener whether the call
 * ended enabled. writeTo first builds a description of the fields, sets field 6 of the caller's
 * proto to 2, and wraps it in a set-preferences request. readFrom sets the StatusFlag's enabled
 * value from the response code. getResult and getPrefs return that same StatusFlag object, so its
 * value is only meaningful after readFrom.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ProtoTypesLatitude;
import app.login.AuthSession;
import protocol.ProtocolResultRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

public class UserPreferencesRequest extends ProtocolResultRequest {
    private StatusFlag prefs = new StatusFlag();
    private final PreferencesListener listener;
    /**
     * The caller's own proto; writeTo writes into it.
     */
    private final ProtoBuf request;

    @Override
    public Object getResult() {
        return getPrefs();
    }

    public UserPreferencesRequest(ProtoBuf preferences, PreferencesListener listener) {
        this.listener = listener;
        this.request = preferences;
    }

    @Override
    public int getRequestType() {
        return 105;
    }

    @Override
    public void writeTo(DataOutput output) throws IOException {
        describePreferences();
        // Changes the caller's object, so field 6 stays set to 2 after sending.
        this.request.setInt(6, 2);
        ProtoBuf payload = new ProtoBuf(ProtoTypesLatitude.setPreferencesRequest);
        payload.setProtoBuf(1, this.request);
        payload.outputWithSizeTo((OutputStream) output);
    }

    @Override
    public boolean readFrom(DataInput input) throws IOException {
        ProtoBuf response = ProtoBufUtil.readProtoBuf(ProtoTypesLatitude.setPreferencesResponse, input);
        // A missing code reads as -1 and sets enabled to false.
        int code = ProtoBufUtil.getInt(response, 1, -1);
        int error = ProtoBufUtil.getInt(response.getProtoBuf(2), 1, -1);
        switch (code) {
            case 0:
                this.prefs.enabled = true;
                return true;
            default:
                this.prefs.enabled = false;
                AuthSession.getInstance().setMode(error);
                return true;
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (this.listener != null) {
            // Anything other than enabled true, including a readFrom that never ran, reports
            // onDisabled.
            if (this.prefs != null && this.prefs.enabled) {
                this.listener.onEnabled();
            } else {
                this.listener.onDisabled();
            }
        }
    }

    public StatusFlag getPrefs() {
        return this.prefs;
    }

    // Builds a description of the preference fields being sent.
    private void describePreferences() {
        // Each flag appears as its name followed by presence, a slash, and the value when present.
        StringBuilder sb = new StringBuilder("Setting users preferences <has>/<value>:");
        appendFlag(sb, " HISTORY_ENABLED ", 1);
        // Home and work locations print only the field numbers 2 and 3, not whether they are
        // present or their values.
        sb.append(" HOME_LOCATION ");
        sb.append(2);
        sb.append(" WORK_LOCATION ");
        sb.append(3);
        appendFlag(sb, " MARINER_OPT_IN ", 4);
        appendFlag(sb, " SHARING_ENABLED ", 5);
        boolean has = this.request.has(7);
        sb.append(" PREFERENCE_CHANGE_CAUSE ");
        sb.append(has);
        sb.append("/");
        if (has) {
            int type = this.request.getInt(7);
            // Codes outside 0 to 3 append nothing after the slash.
            switch (type) {
                case 0:
                    sb.append("USER_SETTING");
                    break;
                case 1:
                    sb.append("GMM_CLIENT_UPGRADE");
                    break;
                case 2:
                    sb.append("MARINER_OPT_IN");
                    break;
                case 3:
                    sb.append("MARINER_OPT_OUT");
                    break;
            }
        }
        sb.append(" ");
    }

    private void appendFlag(StringBuilder sb, String name, int fieldId) {
        // Example: field 1 present and true appends " HISTORY_ENABLED true/true ", while field 1
        // absent appends " HISTORY_ENABLED false/ ".
        boolean has = this.request.has(fieldId);
        sb.append(name);
        sb.append(has);
        sb.append("/");
        if (has) {
            sb.append(this.request.getBool(fieldId));
        }
        sb.append(" ");
    }
}
