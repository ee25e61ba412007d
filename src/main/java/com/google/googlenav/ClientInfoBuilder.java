package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Builds the client info that requests carry: which app and version sends them, in which locale,
 * and for which request type.
 */
public class ClientInfoBuilder {

  /**
   * The client info message. The code names no layout for it, so the tags are this build's own
   * choice: the app's id 1, its version 2, the locale 3 and the request type 4.
   */
  public static final ProtoBufType CLIENT_INFO = new ProtoBufType();

  private static final int CLIENT_ID = 1;
  private static final int VERSION = 2;
  private static final int LOCALE = 3;
  private static final int REQUEST_TYPE = 4;

  /**
   * Where addClientInfo puts the client info in a request. The code names no tag for it, so 100 is
   * this build's own choice, above every tag that the requests which carry it use.
   */
  private static final int CLIENT_INFO_TAG = 100;

  static {
    CLIENT_INFO
      .addElement(548, CLIENT_ID, null)
      .addElement(548, VERSION, null)
      .addElement(548, LOCALE, null)
      .addElement(533, REQUEST_TYPE, null);
  }

  private ClientInfoBuilder() {
  }

  /** The full client info of this app. */
  public static ProtoBuf buildClientInfo() {
    ProtoBuf info = new ProtoBuf(CLIENT_INFO);
    setIfKnown(info, CLIENT_ID, Config.getClientId());
    setIfKnown(info, VERSION, Config.getVersionString());
    setIfKnown(info, LOCALE, Config.getLocale());
    return info;
  }

  /** A field the app doesn't know (a package without a version name) is left out. */
  private static void setIfKnown(ProtoBuf info, int tag, String value) {
    if (value != null) {
      info.setString(tag, value);
    }
  }

  /**
   * Adds the client info, tagged with the request type, to the request; nothing is added unless
   * enabled.
   */
  public static void addClientInfo(int requestType, ProtoBuf request, boolean enabled) {
    if (enabled) {
      ProtoBuf info = buildClientInfo();
      info.setInt(REQUEST_TYPE, requestType);
      request.setProtoBuf(CLIENT_INFO_TAG, info);
    }
  }
}
