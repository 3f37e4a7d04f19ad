/*
 * Reads a ConnectionResult from a parcel in the tagged-field layout. A header gives the end
 * position, then the low 16 bits of each field header select the field: 1 is the version, 2 the
 * status code, 3 a PendingIntent and 4 the message string. Unknown ids are skipped. Fields that
 * are absent keep their 0 or null defaults, and ensureAtEnd checks that reading stopped exactly at
 * the end.
 */
package playservices.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import support.ColorStateListResolver;

public final class ConnectionResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int statusCode = 0;
    int end = ColorStateListResolver.validateObjectHeader(parcel);
    int versionCode = 0;
    PendingIntent pendingIntent = null;
    String str = null;
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      switch ((char) readInt) {
        case 1:
          versionCode = ColorStateListResolver.readInt(parcel, readInt);
          break;
        case 2:
          statusCode = ColorStateListResolver.readInt(parcel, readInt);
          break;
        case 3:
          pendingIntent = ColorStateListResolver.createParcelable(parcel, readInt, PendingIntent.CREATOR);
          break;
        case 4:
          str = ColorStateListResolver.createString(parcel, readInt);
          break;
        default:
          ColorStateListResolver.skipUnknownField(parcel, readInt);
          break;
      }
    }
    ColorStateListResolver.ensureAtEnd(parcel, end);
    return new ConnectionResult(versionCode, statusCode, pendingIntent, str);
  }

  @Override
  public final Object[] newArray(int i) {
    return new ConnectionResult[i];
  }
}
