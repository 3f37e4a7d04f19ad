/*
 * Extends IInterface, so a certificate object can be passed across processes as a binder.
 */
package certs;

import android.os.IInterface;

import wrappers.ByteWrapper;

/**
 * A signing certificate reachable through a binder: its bytes and its hash.
 */
public interface CertInterface extends IInterface {

    ByteWrapper getBytesWrapper();

    int getCertHash();
}
