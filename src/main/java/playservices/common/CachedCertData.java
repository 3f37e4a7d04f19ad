/*
 * Certificate data whose bytes come lazily from computeBytes and are held only through a weak
 * reference. getCertBytes recomputes them whenever garbage collection has cleared the cache, and
 * the per-instance lock serialises that work.
 */
package playservices.common;

import java.lang.ref.WeakReference;

public abstract class CachedCertData extends CertData {
  public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
  public WeakReference<byte[]> cachedBytes = EMPTY_REF;

  public CachedCertData(byte[] bytes) {
    super(bytes);
  }

  /**
   * All subclasses should implement this to compute the bytes for the certificate.
   */
  public abstract byte[] computeBytes();

  @Override
  public final byte[] getCertBytes() {
    synchronized (this) {
      byte[] bytes = this.cachedBytes.get();
      if (bytes == null) {
        bytes = computeBytes();
        this.cachedBytes = new WeakReference<>(bytes);
      }
      return bytes;
    }
  }
}
