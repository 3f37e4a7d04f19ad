/*
 * Base for certificate data exposed as a binder stub. The constructor requires exactly 25 bytes
 * and keeps their array hash. dispatchTransaction answers code 1 with the bytes wrapped in a
 * ByteWrapper and code 2 with the hash. equals compares stored hashes first and only then the full
 * arrays from getCertBytes, so a hash mismatch skips the byte comparison.
 */
package playservices.common;

import android.os.Parcel;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import support.ColorStateListResolver;

import certs.CertInterface;

import wrappers.ByteWrapper;
import wrappers.ByteWrapperImpl;

import binder.ParcelHelper;
import binder.StubBase;

public abstract class CertData extends StubBase implements CertInterface {
  /**
   * The array hash of the constructor bytes. It serves as hashCode and as the quick reject in
   * equals, so it must match the bytes that getCertBytes returns.
   */
  public int certHash;

  /**
   * Constructor which verifies that the byte array is 25 bytes long.
   * @param bytes the byte array for the cert
   */
  public CertData(byte[] bytes) {
    super("com.google.android.gms.common.internal.ICertData");
    // The length check runs through checkArgument before the hash is taken. A null array fails
    // earlier, on .length, with NullPointerException.
    ColorStateListResolver.checkArgument(bytes.length == 25);
    certHash = Arrays.hashCode(bytes);
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
    boolean handled = true;
    switch (code) {
      case 1:
        ByteWrapper wrapper = getBytesWrapper();
        // writeNoException is written before the payload so the caller can read the exception
        // header ahead of the result.
        reply.writeNoException();
        ParcelHelper.writeInterface(reply, wrapper);
        break;
      case 2:
        int hashCode = getCertHash();
        reply.writeNoException();
        reply.writeInt(hashCode);
        break;
      default:
        // Unknown codes return false, so the transaction is reported as not handled.
        handled = false;
        break;
    }
    return handled;
  }

  public final int getCertHash() {
    return certHash;
  }

  @Override
  public boolean equals(Object obj) {
    if ((obj != null) && (obj instanceof CertInterface) ) {
      CertInterface certObj = (CertInterface)obj;
      CertData certData = (CertData) certObj;
      if((certData.certHash!=certHash)){
        return false;
      }
      byte[]otherBytes=certData.getCertBytes();

      byte[]savedBytes= (byte[])ByteWrapperImpl.unwrap(new ByteWrapperImpl<>(otherBytes));
      byte[]data=getCertBytes();
      return Arrays.equals(data,savedBytes);
    }
    return false;
  }

  public final ByteWrapper getBytesWrapper() {
    byte[] bytes = getCertBytes();
    return new ByteWrapperImpl<>(bytes);
  }
  /**
   * ISO-8859-1 maps each char to one byte and is a charset every Java platform must support, so
   * the exception is treated as impossible.
   */
  public static byte[] toIso88591Bytes(String str) {
      try{
        return str.getBytes("ISO-8859-1");
      }catch (UnsupportedEncodingException e){
        throw new AssertionError(e);
      }
  }

  @Override
  public int hashCode() {
    return certHash;
  }

  public abstract byte[] getCertBytes();
}
