/*
 * Subclasses pass their descriptor to the constructor and implement dispatchTransaction;
 * attachInterface makes queryLocalInterface return this object for that descriptor.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of local binder objects: checks the interface token, then hands the call to
 * dispatchTransaction.
 */
public abstract class StubBase extends Binder implements IInterface {

    public StubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions such as interface queries and
        // pings, so Binder handles them itself without a token check.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws SecurityException when the caller wrote a different descriptor,
        // so dispatchTransaction only sees matching calls.
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply, flags);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException;
}
