package wrappers;

import android.os.IInterface;

/**
 * A value passed across a binder as an interface.
 */
public interface ByteWrapper extends IInterface {
}
