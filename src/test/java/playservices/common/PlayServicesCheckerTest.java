/*
 * Tests the Play services check. PackageSignatureVerifier is a singleton that keeps the
 * application context, matchCertificate returns the KnownCertificates entry that matches a
 * package's signature, and resolveAvailability maps the installed com.google.android.gms package
 * to a ConnectionResult code. A second test reads ConnectionResult and Feature back through their
 * parcel creators, and checks that FeatureCreator rejects a parcel that does not start with a
 * header it knows.
 */
package playservices.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.lansafen.lyricalvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wrappers.ByteWrapperImpl;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesCheckerTest {

    /**
     * Builds PackageInfo for com.google.android.gms with one signature and the given enabled flag.
     * Nothing is installed until installPackage is called.
     */
    private static PackageInfo gms(byte[] signature, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.signatures = new Signature[]{new Signature(signature)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        return info;
    }

    @Test
    public void verifiesSignaturesAndResolvesStatus() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.common_google_play_services_unknown_issue,
                ResourceIds.common_google_play_services_unknown_issue);
        assertNotNull(context.getString(ResourceIds.common_google_play_services_unknown_issue));
        assertSame(PackageSignatureVerifier.getInstance(context),
                PackageSignatureVerifier.getInstance(context));
        // The first getInstance call stores the context in AppContextHolder.appContext.
        assertSame(context, AppContextHolder.appContext);

        PackageInfo known = gms(new byte[0], true);
        // assertSame shows that matchCertificate hands back the list entry itself, not a copy. It
        // returns null when no entry matches.
        assertSame(KnownCertificates.KNOWN_CERTS[0],
                PackageSignatureVerifier.matchCertificate(known, KnownCertificates.KNOWN_CERTS));
        PackageInfo other = gms(new byte[]{1, 2, 3}, true);
        assertNull(PackageSignatureVerifier.matchCertificate(other, KnownCertificates.KNOWN_CERTS));

        Parcel reply = Parcel.obtain();
        KnownCertificates.KNOWN_CERTS[1].dispatchTransaction(2, null, reply, 0);
        reply.setDataPosition(0);
        // readException must come before readInt, because the reply begins with the exception
        // header. After that header comes the certificate's hashCode.
        reply.readException();
        assertEquals(KnownCertificates.KNOWN_CERTS[1].hashCode(), reply.readInt());
        reply.recycle();
        assertEquals(0, ((byte[]) ByteWrapperImpl.unwrap(
                KnownCertificates.KNOWN_CERTS[0].getBytesWrapper())).length);

        // With no gms package installed, the result is SERVICE_MISSING.
        assertEquals(ConnectionResult.SERVICE_MISSING,
                PlayServicesChecker.INSTANCE.resolveAvailability(context, 0));
        // With the package present but signed by an unmatched certificate, the result is
        // SERVICE_INVALID.
        shadowOf(context.getPackageManager()).installPackage(other);
        assertEquals(ConnectionResult.SERVICE_INVALID,
                PlayServicesChecker.INSTANCE.resolveAvailability(context, 0));
        // Installing under the same package name replaces the previous entry. The signature now
        // matches, but the package is disabled, so the result is SERVICE_DISABLED.
        shadowOf(context.getPackageManager()).installPackage(gms(new byte[0], false));
        assertEquals(ConnectionResult.SERVICE_DISABLED,
                PlayServicesChecker.INSTANCE.resolveAvailability(context, 0));
    }

    @Test
    public void creatorsReadSafeParcels() {
        Parcel parcel = Parcel.obtain();
        new ConnectionResult(1, ConnectionResult.SERVICE_UPDATING, null, "busy")
                .writeToParcel(parcel, 0);
        new Feature("maps", 3, -1).writeToParcel(parcel, 0);
        // Both objects are written to one parcel and must be read back in the same order.
        parcel.setDataPosition(0);
        ConnectionResult result = ConnectionResult.CREATOR.createFromParcel(parcel);
        Feature feature = Feature.CREATOR.createFromParcel(parcel);
        // The error code is SERVICE_UPDATING, which is 18 in ConnectionResult. The resolution was
        // written as null and reads back as null.
        assertEquals(18, result.getErrorCode());
        assertEquals("busy", result.getErrorMessage());
        assertNull(result.getResolution());
        assertEquals("maps", feature.getName());
        // The long version passed is -1, and getVersion reports the int 3.
        assertEquals(3L, feature.getVersion());
        assertEquals(2, new FeatureCreator().newArray(2).length);

        parcel.setDataPosition(0);
        // Overwrites the start of the parcel with a lone int 7, which FeatureCreator rejects by
        // throwing BadParcelableException with a message.
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        try {
            new FeatureCreator().createFromParcel(parcel);
            throw new AssertionError();
        } catch (BadParcelableException expected) {
            assertNotNull(expected.getMessage());
        }
        parcel.recycle();
    }
}
