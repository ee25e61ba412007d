/*
 * Sends a list of integer person ids and keeps the response proto for both the handler and the
 * result object. writeTo writes each id into repeated field 1. readFrom stores the response and
 * sets success from the response code. onComplete forwards the response to the handler only on
 * success, and getResult wraps the flag and the response into a ProtoResult. The request does not
 * require auth.
 */
package com.google.googlenav.friend;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ProtoTypesPerson;
import app.login.AuthSession;
import protocol.ProtocolResultRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class PersonIdsRequest extends ProtocolResultRequest {
    private ReportingResponseHandler handler;
    private final boolean sendSuccess;
    private List ids;
    protected boolean success;
    protected ProtoBuf response;

    @Override
    protected Object getResult() {
        return buildResult();
    }

    public PersonIdsRequest(int personId, ReportingCallback r, UiThreadHandler uiHandler, boolean sendSuccess) {
        // Single-id form: wraps the id in a one-element immutable list and the callback in a
        // ReportingResponseHandler bound to uiHandler.
        this(ImmutableList.of(Integer.valueOf(personId)), new ReportingResponseHandler(uiHandler, r), sendSuccess);
    }

    public PersonIdsRequest(List ids, ReportingResponseHandler handler, boolean sendSuccess) {
        this.ids = ids;
        this.handler = handler;
        this.sendSuccess = sendSuccess;
    }

    @Override
    public int getRequestType() {
        return 71;
    }

    public boolean shouldSendSuccess() {
        return this.sendSuccess;
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void writeTo(DataOutput output) throws IOException {
        ProtoBuf request = new ProtoBuf(ProtoTypesPerson.personIdsRequest);
        for (Integer id : (List<Integer>) this.ids) {
            // Each element is unboxed, so a null element throws NullPointerException.
            request.addInt(1, id);
        }
        request.outputWithSizeTo((OutputStream) output);
    }

    @Override
    public boolean readFrom(DataInput input) throws IOException {
        // The response is kept even when the code is nonzero, so buildResult can return it with
        // success false.
        this.response = ProtoBufUtil.readProtoBuf(ProtoTypesPerson.personIdsResponse, input);
        int code = ProtoBufUtil.getInt(this.response, 1, -1);
        int error = ProtoBufUtil.getInt(this.response.getProtoBuf(2), 1, -1);
        switch (code) {
            case 0:
                this.success = true;
                return true;
            default:
                // A nonzero or missing code marks failure and passes the error value to
                // AuthSession.setMode.
                this.success = false;
                AuthSession.getInstance().setMode(error);
                return true;
        }
    }

    @Override
    public void onComplete() {
        // The superclass completion runs first; the handler is called only afterwards, and only on
        // success.
        super.onComplete();
        if (this.success && this.handler != null) {
            this.handler.handleResponse(this.response);
        }
    }

    /**
     * Before readFrom runs, this yields success false and a null response.
     */
    protected ProtoResult buildResult() {
        return new ProtoResult(this.success, this.response);
    }
}
