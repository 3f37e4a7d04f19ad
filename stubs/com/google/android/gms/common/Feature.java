// Stand-in for Google Play services' Feature: a named API feature with a version, parcelled in
// safe-parcel form and read back by playservices.common.FeatureCreator.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import playservices.common.FeatureCreator;

public final class Feature implements Parcelable {
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();

    private final String name;
    private final int oldVersion;
    private final long version;

    public Feature(String name, int oldVersion, long version) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    /** The long version when set, else the older int version. */
    public long getVersion() {
        return version == -1 ? oldVersion : version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, name);
        SafeParcelWriter.writeInt(dest, 2, oldVersion);
        SafeParcelWriter.writeLong(dest, 3, getVersion());
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
