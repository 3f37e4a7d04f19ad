/*
 * Reads a Feature from a tagged-field parcel, taking the field id from the low 16 bits of each
 * field header. Id 1 is the name, 2 an int version and 3 a long version, and any other id is
 * skipped. If absent, the long version defaults to -1, the name to null and the int version to 0.
 */
package playservices.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import support.ColorStateListResolver;

public final class FeatureCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String name=null;
    int intVersion=0;
    int end = ColorStateListResolver.validateObjectHeader(parcel);
    long longVersion = -1;
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      switch ((char) readInt) {
        case 1:
          name = ColorStateListResolver.createString(parcel, readInt);
          break;
        case 2:
          intVersion = ColorStateListResolver.readInt(parcel, readInt);
          break;
        case 3:
          longVersion = ColorStateListResolver.readLong(parcel, readInt);
          break;
        default:
          ColorStateListResolver.skipUnknownField(parcel, readInt);
          break;
      }
    }
    ColorStateListResolver.ensureAtEnd(parcel, end);
    return new Feature(name, intVersion, longVersion);
  }

  @Override
  public final Object[] newArray(int i) {
    return new Feature[i];
  }
}
