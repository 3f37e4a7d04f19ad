/*
 * Wraps one package signature for CertData: the superclass receives a copy of the first 25 bytes,
 * and getCertBytes returns the full array it was given.
 */
package playservices.common;

import java.util.Arrays;

/**
 * The certificate of a package signature; its hash is taken over the first 25 bytes.
 */
public final class SignatureCert extends CertData {
  public final byte[] bytes;

  public SignatureCert(byte[] bytes) {
    super(Arrays.copyOfRange(bytes, 0, 25));
    this.bytes = bytes;
  }

  @Override
  public byte[] getCertBytes() {
    return bytes;
  }
}
