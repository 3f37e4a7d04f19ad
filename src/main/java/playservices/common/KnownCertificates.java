/*
 * The certificates that PackageSignatureVerifier matches against; outside testing mode only index
 * 0 is used.
 */
package playservices.common;

public final class KnownCertificates {
  public static final CertData[] KNOWN_CERTS = new CertData[]{new FirstKnownCert(CertData.toIso88591Bytes("")),new SecondKnownCert(CertData.toIso88591Bytes(""))};
}
