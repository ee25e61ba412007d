/*
 * Plain holder for a request's outcome, a success flag plus a payload proto, as filled by
 * LocationReportRequest.toResult.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class FriendListResult {
    public ProtoBuf data;
    public boolean succeeded;
}
