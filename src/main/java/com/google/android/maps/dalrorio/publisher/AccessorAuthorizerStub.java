/*
 * Accepts binder calls for the authorizer interface and forwards them to the subclass's authorize
 * method. FIRST_CALL_TRANSACTION reads an int flag and then, if the flag is nonzero, a parceled
 * Message; otherwise it passes null to authorize. Other codes fall through to Binder's default
 * handling.
 */
package com.google.android.maps.dalrorio.publisher;

import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for the accessor authorizer
 */
public abstract class AccessorAuthorizerStub extends Binder implements AccessorAuthorizer {
  public AccessorAuthorizerStub() {
    attachInterface(this, "com.google.android.maps.dalrorio.publisher.IAccessorAuthorizer");
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
    case INTERFACE_TRANSACTION: {
      reply.writeString("com.google.android.maps.dalrorio.publisher.IAccessorAuthorizer");
      return true;
    }

    case IBinder.FIRST_CALL_TRANSACTION: {
      data.enforceInterface("com.google.android.maps.dalrorio.publisher.IAccessorAuthorizer");
      Message message;
      // A nonzero flag means the caller wrote a Message after it, and zero means null was sent.
      if ((0 != data.readInt())) {
        message = Message.CREATOR.createFromParcel(data);
      } else {
        message = null;
      }
      this.authorize(message);
      return true;
    }
    }
    return super.onTransact(code, data, reply, flags);
  }
}
