package com.google.googlenav.clientparam;

import clientparams.ClientParam;
import clientparams.ClientParamRegistry;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Fills in what every request for client parameters carries.
 */
public class ClientParamUtil {

  private ClientParamUtil() {
  }

  /** Adds the registered client parameters to a request message. */
  public static void addParams(ProtoBuf request) {
    ClientParam[] params = ClientParamRegistry.getParams();
    for (int i = 0; i < params.length; i++) {
      params[i].addTo(request);
    }
  }
}
