/*
 * Sends a request of type 94 whose body is built at write time from two optional inputs: a source
 * proto, whose boolean fields 1 to 3 go into an activity message, and a UserActivityProtos holder,
 * whose text proto joins that activity and whose other protos fill fields 2 to 5. The body is
 * written with a size prefix, and readFrom reports success only when status field 1 of the
 * response is 0.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LocationUpdateProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import protocol.ProtocolRequest;
import protos.ActivityProtoTypes;

public class LocationUpdateRequest extends ProtocolRequest {
  private final ProtoBuf request;
  private final UserActivityProtos response;

  /**
   * Either argument may be null; writeTo then leaves out every part built from it.
   */
  public LocationUpdateRequest(ProtoBuf request, UserActivityProtos proto) {
    this.request = request;
    response = proto;
  }

  @Override
  public int getRequestType() {
    return 94;
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf protoResponse = ProtoBufUtil
        .readProtoBuf(LocationUpdateProtos.RESPONSE, in);
    // Any status other than 0 makes readFrom return false.
    return protoResponse.getInt(1) == 0;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    // This local shadows the field: this.request is the caller's source proto, request is the
    // outgoing message.
    ProtoBuf request =
        new ProtoBuf(LocationUpdateProtos.REQUEST);

    if (this.request != null) {
      // The activity, field 1, is written only when a source proto was given.
      ProtoBuf activity = new ProtoBuf(ActivityProtoTypes.ACTIVITY);

      copyBoolIfSet(2, this.request, activity);
      copyBoolIfSet(1, this.request, activity);
      copyBoolIfSet(3, this.request, activity);

      // The text proto sits inside the activity as field 9, so it is dropped when there is no
      // source proto, unlike the protos added below.
      if (response != null && response.textProto != null) {
        activity.setProtoBuf(9, response.textProto);
      }

      request.setProtoBuf(1, activity);
    }

    // Each non-null proto goes into its own field, 2 to 5; null ones are skipped.
    if (this.response != null) {
      if (response.userProto != null) {
        request.addProtoBuf(2, response.userProto);
      }
      if (response.templateProto != null) {
        request.addProtoBuf(3, response.templateProto);
      }
      if (response.reviewProto != null) {
        request.addProtoBuf(4, response.reviewProto);
      }
      if (response.photoProto != null) {
        request.addProtoBuf(5, response.photoProto);
      }
    }

    request.outputWithSizeTo((OutputStream) out);
  }

  /**
   * Copying only when set keeps an unset source field unset instead of turning it into an explicit
   * false.
   */
  private static void copyBoolIfSet(int field, ProtoBuf src, ProtoBuf dest) {
    if (src.hasFieldSet(field)) {
      dest.setBool(field, src.getBool(field));
    }
  }
}
