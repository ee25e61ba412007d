/*
 * Dispatches messages sent to the service's Messenger by their what code. Codes 1 and 2 add or
 * remove msg.replyTo in the service's shared client list under its lock. Codes 3 and 4 reply to
 * the sender with the current step info or step array through sendToClient.
 */
package com.google.android.maps.dalrorio.publisher;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Handler for incoming requests
 */
class IncomingHandler extends Handler {
  final NavigationEventPublisherService service;
  
  IncomingHandler(NavigationEventPublisherService service) {
    this.service = service;
  }  
  
  @Override
  public void handleMessage(Message msg) {
    Messenger client;
    switch (msg.what) {
    case 1:
      // register a client
      client = msg.replyTo;
      // Locked because notifyClients iterates this list under the same lock.
      synchronized (service.clients) {
        service.clients.add(client);
      }
      break;
    case 2:
      // unregister a client
      client = msg.replyTo;
      synchronized (service.clients) {
        service.clients.remove(client);
      }
      break;
    case 3:
      // send the current step info
      client = msg.replyTo;
      // A failed reply is ignored, and nothing is removed from the list here.
      try {
        service.sendToClient(client, 1);          
      } catch (RemoteException e) {
      }
      break;
    case 4:
      // send the current step array
      client = msg.replyTo;
      try {
        service.sendToClient(client, 2);          
      } catch (RemoteException e) {
      } 
      break;
    default:
      super.handleMessage(msg);
      break;
    }
  }
}
