package com.google.android.apps.common.offerslib;

import java.io.Serializable;

/**
 * Collects information about the client application that is presenting Google Offers.
 */
public class ClientInfo implements Serializable {
  public String name;

  public String url;

  public String label;

  /**
   * Constructor order is name, label, url.
   */
  public ClientInfo(String clientName, String label, String url) {
    this.name = clientName;
    this.url = url;
    this.label = label;
  }
}
