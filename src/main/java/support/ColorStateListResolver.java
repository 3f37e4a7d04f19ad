/*
 * Groups three kinds of helpers. The parcel readers walk a safe-parcel layout:
 * validateObjectHeader reads the object header and returns the end position, then each field
 * header gives a size through readSize. The typed readers check or skip that size so the position
 * lands on the next field, and ensureAtEnd confirms that end was reached exactly. The colour
 * helpers resolve theme attributes and alpha-composite two colours with integer arithmetic.
 */
package support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;

/**
 * Argument checks, safe-parcel field reads and theme colour lookups.
 */
public final class ColorStateListResolver {

    /** Header id of a safe-parcel object. */
    public static final int OBJECT_HEADER = 20293;

    private ColorStateListResolver() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static boolean hasPackageInstaller() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * A field header holds the field id in its low 16 bits and the size in its high 16 bits; a
     * size of 0xffff means the size follows as its own int.
     */
    public static int readSize(Parcel parcel, int header) {
        // Header 0x00080003 gives size 8 for field 3; when the high half is 0xffff, the next int
        // is read as the size instead.
        if ((header & 0xffff0000) != 0xffff0000) {
            return (header >> 16) & 0xffff;
        }
        return parcel.readInt();
    }

    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // Only the low 16 bits are compared with OBJECT_HEADER.
        if ((header & 0xffff) != OBJECT_HEADER) {
            throw new BadParcelableException(
                    "Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches int overflow from a huge size; end must also lie within the parcel's
        // data.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    private static void checkSize(Parcel parcel, int header, int required) {
        int size = readSize(parcel, header);
        // readInt and readLong use this to demand exactly 4 or 8 bytes.
        if (size != required) {
            throw new BadParcelableException("Expected size " + required + " got " + size
                    + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int pos = parcel.dataPosition();
        // A size of 0 stands for null, and nothing more is read.
        if (size == 0) {
            return null;
        }
        String result = parcel.readString();
        // Moves to pos + size whatever readString consumed, so padding or extra bytes in the field
        // are skipped.
        parcel.setDataPosition(pos + size);
        return result;
    }

    public static <T extends Parcelable> T createParcelable(
            Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int pos = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T result = creator.createFromParcel(parcel);
        // As in createString, the declared size rather than the creator sets where the next field
        // starts.
        parcel.setDataPosition(pos + size);
        return result;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, header));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // Reading too little or too much leaves the position away from end and throws.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    /**
     * Colour list at index: a referenced colour resource is loaded through the context, so its
     * states are kept; a plain value gives a one-colour list; absent gives null.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes,
                                                   int index) {
        // When the resource load gives null, or there is no resource id, this falls back to the
        // TypedArray's own value.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = context.getColorStateList(resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    public static ColorStateList resolve(Context context, TypedArray attributes, int index) {
        return getColorStateList(context, attributes, index);
    }

    /**
     * The colour the view's theme gives attr; throws when the theme does not set it.
     */
    public static int getColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(
                    view.getClass().getCanonicalName() + " requires a value for the "
                            + context.getResources().getResourceName(attr) + " attribute");
        }
        // A nonzero resourceId means the attribute pointed at a colour resource, which is loaded
        // through the context; otherwise data already holds the colour.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /**
     * Draws overlayColor, its alpha scaled by overlayAlpha, over backgroundColor.
     */
    public static int blend(int backgroundColor, int overlayColor, float overlayAlpha) {
        // White background, opaque black overlay, overlayAlpha 0.5: fa = 128, a = 255, and each
        // channel is (255*255*127)/(255*255) = 127, giving 0xFF7F7F7F.
        int fa = Math.round(Color.alpha(overlayColor) * overlayAlpha);
        int ba = Color.alpha(backgroundColor);
        // Combined coverage: a = 255 - (255-ba)(255-fa)/255. Two transparent colours give 0 and
        // return early, which avoids dividing by zero in compositeComponent.
        int a = 0xff - (0xff - ba) * (0xff - fa) / 0xff;
        if (a == 0) {
            return Color.TRANSPARENT;
        }
        int r = compositeComponent(Color.red(overlayColor), fa, Color.red(backgroundColor), ba, a);
        int g = compositeComponent(Color.green(overlayColor), fa, Color.green(backgroundColor), ba, a);
        int b = compositeComponent(Color.blue(overlayColor), fa, Color.blue(backgroundColor), ba, a);
        return Color.argb(a, r, g, b);
    }

    private static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        // Weights the overlay channel by its alpha and the background by its alpha times the
        // uncovered part, then divides by the result alpha; products stay below about 2^24, well
        // within int.
        return (0xff * fgC * fgA + bgC * bgA * (0xff - fgA)) / (a * 0xff);
    }
}
