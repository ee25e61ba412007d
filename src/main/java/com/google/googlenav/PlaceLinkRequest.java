package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.WizardFeatureType;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import protocol.ProtocolRequest;
import util.StringUtil;

/**
 * Request to the server for the data of a place given its cid.
 */
public class PlaceLinkRequest extends ProtocolRequest {
  private final ResponseListener handler;
  private final String cid;
  private ProtoBuf response;
  /**
   * Set only by forPlaceCid. It decides which client info goes into the request.
   */
  private boolean fromCid;
  /**
   * Only affects requests that are not from a cid, where it is passed to addClientInfo.
   */
  private boolean enabled = true;

  /**
   * Create a new request. 
   * 
   * @param handler response handler
   * @param cid cid of place
   */
  public PlaceLinkRequest(ResponseListener handler, String cid) {
    this.handler = handler;
    this.cid = cid;
  }

  /**
   * Create a new request from place cid.
   *
   * @param handler response handler
   * @param cid cid of place
   * @return request object
   */
  public static PlaceLinkRequest forPlaceCid(ResponseListener handler, String cid) {
    PlaceLinkRequest request = new PlaceLinkRequest(handler, cid);
    request.fromCid = true;
    return request;
  }

  /*
   * Returns the cid URL with a georestrict parameter added.
   */
  public static String withGeorestrict(String cid, String georestrict) {
    // With a cid, "&georestrict=..." is appended to the cid URL. With no cid, the URL holds only
    // the georestrict clause. With no georestrict, the cid URL is returned unchanged, possibly
    // empty. For example, cid "123" with georestrict "us" gives the cid URL followed by
    // "&georestrict=us".
    String cidUrl = buildCidUrl(cid);
    if (!StringUtil.isEmpty(georestrict)) {
      String geoRestrictClause = "georestrict=" + georestrict;
      if (!StringUtil.isEmpty(cidUrl)) {
        cidUrl = cidUrl + "&" + geoRestrictClause;
      } else {
        cidUrl = "http://maps.google.com/?"  + geoRestrictClause;
      }
    }
    
    return cidUrl;
  }
  
  /*
   * Given a cid return the cidUrl.
   * @returns cidUrl or empty string if cid does not exist.
   */
  public static String buildCidUrl(String cid) {
    // An empty cid yields an empty string, not a URL without a cid.
    if (!StringUtil.isEmpty(cid)) {
      return "http://maps.google.com/?cid=" + cid;
    }
    return "";
  }
  

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  public boolean needsSession() {
    return true;
  }

  @Override
  public int getRequestType() {
    return 80;
  }

  public boolean isIdempotent() {
    return true;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(WizardFeatureType.REQUEST);
    request.setString(1, cid);

    // Cid lookups send a flag, a full client info proto and the fixed value 17. Other requests go
    // through the shared client info helper with enabled.
    if (fromCid) {
      request.setBool(3, true);
      request.setProtoBuf(5, ClientInfoBuilder.buildClientInfo());
      request.setInt(4, 17);
    } else {
      ClientInfoBuilder.addClientInfo(getRequestType(), request, enabled);
    }

    request.outputWithSizeTo((OutputStream)out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf protoResponse = ProtoBufUtil
        .readProtoBuf(WizardFeatureType.RESPONSE, in);
    // With no extension, response is null and the handler is still called with null.
    ProtoBuf extension = ProtoBufUtil.getProtoBuf(protoResponse, 1);
    if (extension == null) {
      response = null;
      return true;
    }

    // The status defaults to 1 when absent, so only an explicit 0 yields place data. Every path
    // returns true.
    switch (ProtoBufUtil.getInt(extension, 1, 1)) {
      case 0:
        response = extension.getProtoBuf(8);
        return true;
      default:
        response = null;
    }
    return true;
  }

  @Override
  public void onComplete() {
    // The handler must be non-null. It gets null data whenever the server returned nothing usable.
    handler.onResponse(cid, response);
  }
}
