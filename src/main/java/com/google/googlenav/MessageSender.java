package com.google.googlenav;

import settings.AppSettings;

/**
 * MessageSender takes a {@link Place} and queues a {@link ProtocolRequest}
 * that sends it to the server.
 */
public class MessageSender {
  /**
   * Queues a request of type 0 for the place.
   *
   * @param place the place being posted to the server
   * @param listener listener to be called once the server has acknowledged
   *        the request
   */
  public void sendSimple(Place place, CompletionListener listener) {
    // Each method only queues a ProtocolRequest on the shared AppSettings queue and returns at
    // once. The listener fires only after the server reply marks the request acknowledged.
    AppSettings.getInstance().addRequest(ProtocolRequest.createDefault(place, listener));
  }

  /**
   * Queues a request of type 4 for the place.
   *
   * @param place the place being posted to the server
   * @param listener listener to be called once the server has acknowledged
   *        the request
   */
  public void sendDeferred(Place place, CompletionListener listener) {
    AppSettings.getInstance().addRequest(ProtocolRequest.createAlternate(place, listener));
  }

  /**
   * Queues a request of type 3 for the place, including a sub type.
   *
   * @param place the place being posted to the server
   * @param subType request message sub type
   * @param listener listener to be called once the server has acknowledged
   *        the request
   */
  public void sendWithCode(Place place, int subType, CompletionListener listener) {
    // subType goes out as field 6, not field 4. Passing -1 omits it entirely.
    AppSettings.getInstance().addRequest(ProtocolRequest.create(place, subType, listener));
  }

  /**
   * Queues a request of type 1 for the place.
   *
   * @param place the place being posted to the server
   * @param listener listener to be called once the server has acknowledged
   *        the request
   */
  public void sendClosing(Place place, CompletionListener listener) {
    // sendClosing and sendWithCodeDeferred both use type 1. They differ only in whether field 4 is
    // written.
    AppSettings.getInstance().addRequest(ProtocolRequest.createClosing(place, listener));
  }

  /**
   * Queues a request of type 1 for the place, including a code.
   *
   * @param place the place being posted to the server
   * @param subType request message code
   * @param listener listener to be called once the server has acknowledged
   *        the request
   */
  public void sendWithCodeDeferred(Place place, int subType, CompletionListener listener) {
    // A code of -1 equals CODE_UNKNOWN and is not written.
    AppSettings.getInstance().addRequest(ProtocolRequest.createWithCode(place, subType, listener));
  }  
}
