package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TimeUtil;
import com.google.wireless.googlenav.proto.j2me.ShareProtos;

import protocol.ProtocolRequest;
import geo.PointCodec;
import log.UserEventReporter;
import util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Server request that asks for the content to share for a place.
 */
public class ShareRequest extends ProtocolRequest {

  /**
   * The ShareWizard for the request.
   */
  final ShareWizard wizard;

  /**
   * The ProtoBuf request.
   */
  private final ProtoBuf request;

  /**
   * The ShareCallback to handle the response.
   */
  private final ShareCallback callback;
  
  /**
   * The ProtoBuf response.
   */
  private ProtoBuf response;
  
  /**
   * Creates a share request for the given place and share type.
   */
  public ShareRequest(ShareWizard wizard, Place place, int shareType,
      ShareCallback shareCallback) {
    super();
    this.wizard = wizard;
    this.callback = shareCallback;

    request = new ProtoBuf(ShareProtos.SHARE_REQUEST);
    request.setInt(1, shareType);
    int shareDataFormat = computeShareType(place);
    request.setInt(2, shareDataFormat);
    request.setString(3, buildShareText(place));
    // Places of type 14 share their title, and all others share their subtitle.
    request.setString(4, (place.getType() == 14
        ? place.getTitle() : place.getSubtitle()));
    request.setString(5, place.getPhoneNumber());
    request.setString(6, place.getUrl());
    // computeShareType returns 2 only when the location is non-null, so PointCodec never receives
    // null here.
    if (shareDataFormat == 2) {
      request.setProtoBuf(7, PointCodec.writeLocation(place.getLocation()));
    }
    // Field 8, the centre of the map on show, is sent only when the host has a map view.
    if (wizard.host.getSearchService() != null) {
      request.setProtoBuf(8,
          PointCodec.writeLocation(wizard.host.getSearchService().getRequest().getCenter()));
    }
  }

  /**
   * Computes the data format from the place.
   * @param p the place to determine the format from.
   * @return the value constant for the data format.
   */
  private int computeShareType(Place p) {
    int type;
    // My places get 0 even without a location. Otherwise, a missing location or a type other than
    // 0 or 14 gives 1.
    if (p.isMyPlace()) {
      type = 0;
    } else if (p.getLocation() == null
        || !(p.getType() == 0 
              || p.getType() == 14)) {
      type = 1;
    } else {
      type = 2;
    }
    return type;
  }
  
  /**
   * Build the Share text for the given place.
   * @param place the place to build the text for.
   * @return the text desribing the place.
   */
  private String buildShareText(Place place) {
    String messageText;
    if (place.hasTime()) {
      Calendar calendar = Calendar.getInstance();
      // The stored time is read as milliseconds since the epoch. String 1351 receives the name,
      // time and date in that order.
      calendar.setTime(new Date(
          ProtoBufUtil.getNestedLong(place.getProto(),
          110, 121)));
      String timeString = TimeUtil.formatTime(calendar);
      String dateString = TimeUtil.formatMonthDay(calendar);
      messageText =
          StringUtil.format(StringResources.getString(
              1351), new String[] {place
              .getDisplayName(), timeString, dateString});
    } else {
      messageText = place.getDisplayName();
    }
    return messageText;
  }


  @Override
  public int getRequestType() {
    return 56;
  }

  public boolean expectsResponse() {
    return true;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    response = ProtoBufUtil.readProtoBuf(ShareProtos.SHARE_RESPONSE, input);
    return true;
  }

  @Override
  public void onComplete() {
    // onComplete runs before the result is examined, on failures too, matching the order
    // ShareCallback states.
    callback.onComplete();

    // Switch on the result
    int result = response.getInt(1);
    String sSubject;
    String sText;
    // Only result 0 passes the subject and text on. Any other value shows the server's message
    // from field 2.
    switch (result) {
      case 0:
        // Successful
        sSubject = response.getString(3);
        sText = response.getString(4);
        callback.onShareContent(sSubject, sText);
        // Log that the user shared the place via Android Intent.
        UserEventReporter.logEventWithDetail(79, "s", "t="
                + request.getInt(1) + ",f=p");
        break;
      default:
        // Failed
        wizard.host.getMapController().showMessage(response.getString(2));
        break;
    }
  }
}
