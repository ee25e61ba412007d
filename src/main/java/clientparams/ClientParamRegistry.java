package clientparams;

import com.google.googlenav.clientparam.ClientParameters;

import settings.AppSettings;

/**
 * Holds the parameters that the client sends with its requests for client parameters.
 */
public class ClientParamRegistry {

  private static ClientParam[] params = new ClientParam[0];

  private ClientParamRegistry() {
  }

  /**
   * Replaces the registered parameters, then asks the dispatcher for the client parameters again,
   * so that the server answers for these.
   */
  public static void register(AppSettings dispatcher, ClientParam[] newParams) {
    synchronized (ClientParamRegistry.class) {
      params = newParams.clone();
    }
    ClientParameters.applyAll(dispatcher);
  }

  public static synchronized ClientParam[] getParams() {
    return params;
  }
}
