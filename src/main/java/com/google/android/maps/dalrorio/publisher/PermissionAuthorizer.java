/*
 * Answers an authorization request by messaging msg.replyTo. A request with what 1 from a caller
 * holding fine-location permission gets reply what 1, with the service's messenger as replyTo;
 * clients use that messenger to register and request data. Every other case gets what 2 and no
 * messenger.
 */
package com.google.android.maps.dalrorio.publisher;

import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.maps.dalrorio.app.DalroRioLog;

/**
 * PermissionAuthorizer is responsible for checking client permissions
 * to access the NavigationEventPublisherService
 */

class PermissionAuthorizer extends AccessorAuthorizerStub {

  final NavigationEventPublisherService service;

  PermissionAuthorizer(NavigationEventPublisherService service) {
    this.service = service;
  }

  @Override
  public void authorize(Message msg) {
    Message replyMsg = Message.obtain();
    Messenger client = msg.replyTo;    
    switch (msg.what) {
      case 1:
        
        // check permissions
        int checkResult = service.checkCallingPermission(
            "android.permission.ACCESS_FINE_LOCATION");
        
        PackageManager pm = service.getPackageManager();
        String callerPackage = pm.getNameForUid(Binder.getCallingUid());
        if (checkResult == PackageManager.PERMISSION_GRANTED) {
          DalroRioLog.logValue("P", callerPackage);
          replyMsg.what = 1;
          replyMsg.replyTo = service.messenger;
        } else {
          replyMsg.what = 2;
        }
        break;        
      default:
        replyMsg.what = 2;
        break;
    }
    
    // A failed reply is dropped without retry.
    try {
      client.send(replyMsg);
    } catch (RemoteException e) {
    }
  }
}
