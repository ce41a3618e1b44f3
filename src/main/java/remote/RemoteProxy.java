/*
 * Client-side Binder proxy for RemoteService. Each method writes the interface descriptor and its
 * arguments into pooled Parcels, calls transact on the held binder with a fixed transaction code,
 * rethrows any exception the remote side reported, and reads the reply. Boolean results arrive as
 * an int, where any nonzero value means true. Both parcels are recycled in finally blocks, so they
 * go back to the pool even when transact or readException throws. The binder field must be set
 * before any call.
 */
package remote;

import parcel.ParcelWriter;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements RemoteService {
  public IBinder binder;

  @Override
  public IBinder asBinder() {
    return binder;
  }

  public boolean openSession(SessionCallback cb, Uri uri, Bundle params) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      // The descriptor goes first on every call so the receiving stub can check the interface
      // before reading arguments.
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeStrongInterface(cb);
      // The order of writes must match the order in which the remote side reads them for
      // transaction 4.
      ParcelWriter.writeTyped(data, uri);
      ParcelWriter.writeTyped(data, params);
      data.writeInt(-1);
      // Flag 0 makes a two-way call that blocks until the reply arrives.
      binder.transact(4, data, reply, 0);
      // readException must come before readInt: it consumes the reply's status and throws if the
      // remote call failed.
      reply.readException();
      return reply.readInt() != 0;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  public boolean queryActive() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      // This call has no parameters but still writes a long after the descriptor, which the remote
      // side must read for transaction 2.
      data.writeLong(0);
      binder.transact(2, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  public boolean registerCallback(SessionCallback cb) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeStrongInterface(cb);
      // Sends only the callback, under transaction 3.
      binder.transact(3, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  public boolean grantUri(SessionCallback cb, Uri uri) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeStrongInterface(cb);
      ParcelWriter.writeTyped(data, uri);
      // Sends the callback and the Uri under transaction 7. grantUriWithExtras sends the same pair
      // plus a Bundle under transaction 11.
      binder.transact(7, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  public boolean grantUriWithExtras(SessionCallback cb, Uri uri, Bundle params)
      throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeStrongInterface(cb);
      ParcelWriter.writeTyped(data, uri);
      ParcelWriter.writeTyped(data, params);
      binder.transact(11, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  public int getResultCode(SessionCallback cb, String action, Bundle params)
      throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeStrongInterface(cb);
      // The action string is written between the callback and the Bundle, and the remote side must
      // read them in that order.
      data.writeString(action);
      ParcelWriter.writeTyped(data, params);
      binder.transact(8, data, reply, 0);
      reply.readException();
      // Unlike the other calls, the raw int is returned as is, not turned into a boolean.
      return reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
