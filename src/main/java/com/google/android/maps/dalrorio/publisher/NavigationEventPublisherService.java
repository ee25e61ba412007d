/*
 * Keeps the latest navigation snapshot in two Bundles and pushes it to registered Messenger
 * clients. PublisherListener rebuilds stepInfo or stepArray from a RouteProgress and calls
 * notifyClients, which sends the matching Bundle to each listed client and drops clients whose
 * send fails. IncomingHandler edits the list and answers single requests. onCreate must run first,
 * since it creates the list and the listener.
 */
package com.google.android.maps.dalrorio.publisher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mapmodel.GeoPoint;

import directions2.RouteProgress;
import directions2.RouteStatusProvider;
import directions2.Trip;

/**
 * NavigationEventPublisherService publishes key navigation events to clients 
 */
public class NavigationEventPublisherService extends Service {

  /**
   * PermissionAuthorizer hands this to clients whose check passes.
   */
  final Messenger messenger = new Messenger(new IncomingHandler(this));
  List clients;
  private RouteStatusProvider navigationListener;
  private final IBinder localBinder = new ServiceBinder(this);
  private final IBinder authBinder = new PermissionAuthorizer(this);
  
  /**
   * Volatile so a Bundle swapped in by the listener is visible to other threads reading it; both
   * start as Bundle.EMPTY.
   */
  volatile Bundle stepInfo;
  volatile Bundle stepArray;
  
  @Override
  public void onCreate() {
    // listener that turns navigation events into client messages
    navigationListener = new PublisherListener(this);
    clients = new ArrayList();
    
    stepInfo = Bundle.EMPTY;
    stepArray = Bundle.EMPTY;
  }
  
  @Override
  public IBinder onBind(Intent intent) {
    // Only an intent with exactly this action gets the authorizer binder; a null or different
    // action gets the local ServiceBinder.
    return intent.getAction() == null ||
        !intent.getAction().equals("com.google.android.apps.mapt.NAVIGATION_EVENT_PUBLISHER") ?
           localBinder : authBinder;
  }
  
  public RouteStatusProvider getNavigationListener() {
    return navigationListener;
  }  
  
  /**
   * Sends a message with the specified type to all subscribers
   */
  void notifyClients(int type) {
    // Failed clients are removed after the loop because removing from the list while iterating it
    // would throw ConcurrentModificationException.
    List deadClients = new ArrayList();
    synchronized (clients) {
      Iterator it = clients.iterator();
      while (it.hasNext()) {
        Messenger client = (Messenger) it.next();
        try {
          sendToClient(client, type);
        } catch (RemoteException e) {
          // likely a dead client
          deadClients.add(client);
        }
      }
      
      // prune dead clients from the list
      it = deadClients.iterator();
      while (it.hasNext()) {
        clients.remove(it.next());
      }
    }
  }
  
  final void sendToClient(Messenger client, int type) 
      throws RemoteException {
    if (client != null) {
      // Type 1 carries stepInfo and type 2 carries stepArray; any other type goes out with no
      // data.
      Message msg = Message.obtain(null, type);
      switch (type) {
        case 1:
          msg.setData(stepInfo);
          break;        
        case 2:
          msg.setData(stepArray);
          break;
      }
      client.send(msg);
    }
  }
  
  Bundle buildStepBundle(RouteProgress routeProgress) {
    Bundle bundle = new Bundle();
    int metersToNextStep = routeProgress.getMetersToNextStep();
    bundle.putInt("METERS_TO_NEXT_STEP", metersToNextStep);
    bundle.putInt("METERS_TO_DEST", routeProgress.getMetersToDestination());
    bundle.putInt("ESTIMATED_SECONDS_TO_DEST", routeProgress.getSecondsToDestination());
    bundle.putInt("TRAFFIC_STATUS", routeProgress.getTrafficStatus());
    bundle.putBoolean("IS_ON_ROUTE", routeProgress.isOnRoute());
    
    // Both stay -1 when there is no next step. A negative distance is also replaced by -1: a step
    // distance of 80 with 100 meters to go gives -20, which is sent as -1.
    int metersFromPrevStep = -1;
    int nextStepIndex = -1;
    
    if (routeProgress.getNextStep() != null) {
      metersFromPrevStep = 
        routeProgress.getStepDistance() - metersToNextStep;
      if (metersFromPrevStep < 0) {
        metersFromPrevStep = -1;
      }
      nextStepIndex = routeProgress.getNextStep().getIndex() * 2;
    }
    
    bundle.putInt("METERS_FROM_PREV_STEP", metersFromPrevStep);
    bundle.putInt("NEXT_STEP_INDEX", nextStepIndex);
    
    return bundle;
  }
  
  Bundle buildStepArrayBundle(RouteProgress routeProgress) {
    Bundle bundle = new Bundle();
    Trip trip = routeProgress.getTrip();
    // Step i fills slots 2i (latitude) and 2i+1 (longitude), so three steps make a six-element
    // array.
    double[] stepArray = new double[trip.getStepCount() * 2];
    for (int i = 0; i < trip.getStepCount(); i++) {
      GeoPoint point = trip.getStep(i).getLocation();    
      stepArray[2*i] = point.getLatitude();
      stepArray[2*i + 1] = point.getLongitude();
    }
    bundle.putDoubleArray("STEP_ARRAY", stepArray); 
    return bundle;
  }
}
