// Stand-in for Google Play services' ConnectionResult: the outcome of a connection attempt,
// parcelled in safe-parcel form and read back by playservices.common.ConnectionResultCreator.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import playservices.common.ConnectionResultCreator;

/**
 * Only four status codes and no success check; Play services' ConnectionResult defines many more
 * codes, SUCCESS among them, plus isSuccess and startResolutionForResult.
 */
public final class ConnectionResult implements Parcelable {
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;
    public static final int SERVICE_UPDATING = 18;

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new ConnectionResultCreator();

    final int versionCode;
    private final int statusCode;
    private final PendingIntent resolution;
    private final String message;

    public ConnectionResult(int versionCode, int statusCode, PendingIntent resolution, String message) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    public int getErrorCode() {
        return statusCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeInt(dest, 2, statusCode);
        SafeParcelWriter.writeParcelable(dest, 3, resolution, flags);
        SafeParcelWriter.writeString(dest, 4, message);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
