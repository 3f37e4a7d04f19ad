/*
 * Checks whether a package's signing certificate matches one of the known certificates.
 * matchCertificate accepts only packages with exactly one signature, wraps its bytes in a
 * SignatureCert and returns the first candidate equal to it, or null. isGoogleSignature tries both
 * known certificates in testing mode and only the first one otherwise. getInstance lazily creates
 * one shared instance and records the application context in AppContextHolder.
 */
package playservices.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import support.ColorStateListResolver;

public class PackageSignatureVerifier {

    public static PackageSignatureVerifier instance = null;
    public PackageSignatureVerifier(Context context) {
        context.getApplicationContext();
    }
    public static PackageSignatureVerifier getInstance(Context context){
        ColorStateListResolver.checkNotNull(context);
        synchronized (PackageSignatureVerifier.class) {
            if (instance == null) {
                AppContextHolder.initialize(context);
                instance = new PackageSignatureVerifier(context);
            }
        }
        return instance;
    }
    public static CertData matchCertificate(PackageInfo packageInfo,CertData...certData){
        Signature[] signatures = packageInfo.signatures;
        // Both a null signature array and more than one signature return null, so a package signed
        // with several certificates never matches.
        if (signatures == null) {
            return null;
        } else if (signatures.length != 1) {
            return null;
        } else {
            SignatureCert resignedCert = new SignatureCert(signatures[0].toByteArray());
            for(int i = 0; i < certData.length; ++i) {
                if (certData[i].equals(resignedCert)) {
                    return certData[i];
                }
            }
            return null;
        }
    }
    public static boolean isGoogleSignature(PackageInfo packageInfo, boolean testing) {
        if ((packageInfo == null) || (packageInfo.signatures == null)) {
            return false;
        }
        CertData certData=null;
        if(testing){
            certData=matchCertificate(packageInfo,KnownCertificates.KNOWN_CERTS);
        }else{
            certData=matchCertificate(packageInfo,KnownCertificates.KNOWN_CERTS[0]);
        }
        return certData!=null;
    }
}
