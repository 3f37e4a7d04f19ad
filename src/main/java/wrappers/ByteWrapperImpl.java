/*
 * Holds a local value behind the wrapper interface so it can be passed as a binder object and
 * recovered in the same process by unwrap. unwrap accepts either the wrapper itself or the object
 * its asBinder returns, and throws for anything else.
 */
package wrappers;

import android.os.IBinder;
import android.os.Parcel;

import binder.StubBase;

/**
 * Wraps a local value so it can be written to a parcel as a binder and read back in-process.
 */
public final class ByteWrapperImpl<T> extends StubBase implements ByteWrapper {
    public final T wrapped;

    public ByteWrapperImpl(T wrapped) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.wrapped = wrapped;
    }

    /**
     * Checks the wrapper first and then its binder, because the two need not be the same instance.
     * A wrapper backed by any other binder ends in IllegalArgumentException.
     */
    public static Object unwrap(ByteWrapper wrapper) {
        if (wrapper instanceof ByteWrapperImpl) {
            return ((ByteWrapperImpl<?>) wrapper).wrapped;
        }
        IBinder binder = wrapper.asBinder();
        if (binder instanceof ByteWrapperImpl) {
            return ((ByteWrapperImpl<?>) binder).wrapped;
        }
        throw new IllegalArgumentException("Not a local wrapper: " + wrapper);
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        return false;
    }
}
