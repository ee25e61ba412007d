/*
 * Sends up to eight lists to the server, each in its own repeated field, and reports the reply
 * status through the onResult hook. The constructor keeps every list as given. writeTo walks each
 * non-null list in order: it sends longs for the id lists in fields 1 and 4 to 8, and strings for
 * nicknames and emails in fields 2 and 3. readFrom sets succeeded only for status 0; any other
 * status passes the reply header's mode to AuthSession.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.LongList;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendProtos;

import protocol.ProtocolRequest;
import app.login.AuthSession;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Request that sends lists of friend ids, nicknames and emails to the server.
 *
 */
public class FriendSyncRequest extends ProtocolRequest {

  /**
   * The ids sent in field 1.
   */
  private final LongList ids;

  /**
   * The nicknames to send.
   */
  private Vector nicknames;

  /**
   * The emails to send.
   */
  private Vector emails;

  /**
   * The group ids to send.
   */
  private LongList groupIds;

  /**
   * The contact ids to send.
   */
  private LongList contactIds;

  /**
   * The request ids to send.
   */
  private LongList requestIds;

  /**
   * The blocked ids to send.
   */
  private LongList blockedIds;

  /**
   * The pending ids to send.
   */
  private LongList pendingIds;


  /**
   * Did this request succeed?
   */
  private boolean succeeded;

  public FriendSyncRequest(LongList ids, Vector nicknames, Vector emails,
      LongList groupIds, LongList contactIds, LongList requestIds,
      LongList blockedIds, LongList pendingIds) {

    // The lists are stored by reference, so writeTo sends whatever they hold at the time it runs.
    this.ids = ids;
    this.nicknames = nicknames;
    this.emails = emails;
    this.groupIds = groupIds;
    this.contactIds = contactIds;
    this.requestIds = requestIds;
    this.blockedIds = blockedIds;
    this.pendingIds = pendingIds;
  }

  @Override
  public int getRequestType() {
    return 47;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(FriendProtos.SYNC_REQUEST);

    if (ids != null) {
      for (int i = 0, n = ids.size(); i < n; i++) {
        request.addLong(
            1, ids.get(i));
      }
    }
    if (nicknames != null) {
      for (int i = 0, n = nicknames.size(); i < n; i++) {
        // Each element is cast to String, so a Vector holding any other type throws
        // ClassCastException while the request is written.
        request.addString(
            2,
            ((String) nicknames.elementAt(i)));
      }
    }
    if (emails != null) {
      for (int i = 0, n = emails.size(); i < n; i++) {
        request.addString(
            3,
            ((String) emails.elementAt(i)));
      }
    }
    if (groupIds != null) {
      for (int i = 0, n = groupIds.size(); i < n; i++) {
        request.addLong(
            4, groupIds.get(i));
      }
    }
    if (contactIds != null) {
      for (int i = 0, n = contactIds.size(); i < n; i++) {
        request.addLong(
            5, contactIds.get(i));
      }
    }
    if (requestIds != null) {
      for (int i = 0, n = requestIds.size(); i < n; i++) {
        request.addLong(
            6, requestIds.get(i));
      }
    }
    if (blockedIds != null) {
      for (int i = 0, n = blockedIds.size(); i < n; i++) {
        request.addLong(
            7, blockedIds.get(i));
      }
    }
    if (pendingIds != null) {
      for (int i = 0, n = pendingIds.size(); i < n; i++) {
        request.addLong(
            8, pendingIds.get(i));
      }
    }

    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(FriendProtos.SYNC_RESPONSE, input);
    int status = ProtoBufUtil.getInt(response, 1,
        -1);

    ProtoBuf header = response.getProtoBuf(
        2);
    int mode = ProtoBufUtil.getInt(header, 1, -1);
    // Reset before the switch, so reading a second response cannot keep success from an earlier
    // one.
    succeeded = false;

    // Status 0 marks success and leaves the auth mode alone. Status 1 calls onResult(false) and
    // then falls through to the default, so the header mode is applied as it is for every other
    // status. For example, status 1 with mode 2 gives onResult(false) and then setMode(2).
    switch (status) {
      case 0:
        succeeded = true;
        onResult(true);
        break;
      case 1:
        onResult(false);
        // fall through
      default:
        AuthSession.getInstance().setMode(mode);
        break;
    }
    return true;
  }

  /**
   * Called from within readFrom; by default it does nothing, so subclasses supply any reaction.
   */
  public void onResult(boolean succeeded) {
    // Hook for subclasses; empty by default.
  }

}
