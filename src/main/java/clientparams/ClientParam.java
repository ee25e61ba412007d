package clientparams;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Something the client tells the server in each request for client parameters, so that the
 * server can answer with the parameters that fit this client.
 */
public abstract class ClientParam {

  /** Adds the parameter to a client parameters request message. */
  public abstract void addTo(ProtoBuf request);
}
