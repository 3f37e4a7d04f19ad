/*
 * Holds a certificate's full bytes; the superclass receives a copy of the first 25, while
 * computeBytes returns the stored array.
 */
package playservices.common;

import java.util.Arrays;

public final class SecondKnownCert extends CachedCertData {
  public final byte[] bytes;

  public SecondKnownCert(byte[] bytes) {
    super(Arrays.copyOfRange(bytes, 0, 25));
    this.bytes = bytes;
  }

  @Override
  public byte[] computeBytes() {
    return bytes;
  }
}
