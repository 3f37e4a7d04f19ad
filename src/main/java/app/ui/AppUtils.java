/*
 * Static helpers for the UI layer: blurring a bitmap and drawing a fitted image over it, cropping
 * and EXIF-rotating photos, view geometry, rounded-drawable updates, a height animator, density
 * conversions, native ad loading, and SQLite access to video rows. The database helpers use the
 * video category string as the table name. Each opens its own database through VideoDbHelper and
 * closes it on both the normal path and the SQLiteException path. The static fields are written
 * only by blurInto, which keeps its RenderScript objects in them and, on older platforms, part of
 * its running sums.
 */
package app.ui;

import app.ui2.CardAdListener;
import app.ui2.NativeAdListener;

import animators.ViewVisibilityListener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.R;

import drawables.CornerTreatment;
import drawables.CutCornerTreatment;
import drawables.RoundedCornerTreatment;
import drawables.RoundedDrawable;

import http.UrlSource;

import java.io.IOException;
import java.util.ArrayList;

import views.ViewHelper;

import interpolators.EaseInterpolator;

import database.VideoDbHelper;

import model.VideoItem;

public class AppUtils
{
    /**
     * RenderScript context from the latest blurInto call on API 17 and above; it is destroyed
     * before that call returns.
     */
    public static RenderScript rs;
    /**
     * Input allocation that wraps the bitmap of the latest RenderScript blur; it belongs to the
     * context above, which is already destroyed.
     */
    public static Allocation input;
    /**
     * Scratch values written by the fallback blur in blurInto; wm and hm are reused as a pixel
     * index and as running sums, and all three are overwritten on each such call.
     */
    public static int w;
    public static int wm;
    public static int hm;

    /**
     * Blurs bitmap with radius 25, then draws bmpOriginal on the blurred result, scaled to fit a
     * width by height box and centred along the leftover axis. The centring is computed against
     * width and height, not against bitmap's own size.
     */
    public static Bitmap blurInto ( Bitmap bmpOriginal, Bitmap bitmap, int width, int height )
    {
        Bitmap bmpSaturation;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
        {
            // AppController.instance supplies the context, so it has to be set before this path
            // runs.
            Context context = AppController.instance;
            // The blur goes into this new bitmap of bitmap's size, so on this path bitmap itself
            // stays unblurred.
            bmpSaturation = Bitmap.createBitmap( bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888 );
            rs = RenderScript.create( context );
            ScriptIntrinsicBlur theIntrinsic =
                    ScriptIntrinsicBlur.create( rs, Element.U8_4( rs ) );
            input = Allocation.createFromBitmap( rs, bitmap );
            Allocation output = Allocation.createFromBitmap( rs, bmpSaturation );
            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            theIntrinsic.setRadius( 25 );
            theIntrinsic.setInput( input );
            theIntrinsic.forEach( output );
            output.copyTo( bmpSaturation );
            // The result is already copied into bmpSaturation, so the context can go; the static
            // rs and input fields still refer to it afterwards.
            rs.destroy();
        } else
        {
            // Stack blur with radius 25, done in place on the given bitmap.
            int w = bitmap.getWidth(), h = bitmap.getHeight(), sum = w * h;
            int[] input_data = new int[sum];
            bitmap.getPixels( input_data, 0, w, 0, 0, w, h );
            // This int shadows the static RenderScript field and is the last column index, used to
            // clamp reads at the right edge; bs is the last row index.
            int rs = w - 1;
            int bs = h - 1;
            int radius = 25;
            int[] r_vec = new int[sum];
            int[] g_vec = new int[sum];
            int[] b_vec = new int[sum];
            int i, p, yi;
            // Holds clamped neighbour positions: column indices in the horizontal pass and row
            // offsets (row times w) in the vertical pass, so it is sized for the longer side.
            int[] vmin = new int[Math.max( w, h )];
            // div is the 51-pixel window; divsum becomes the total triangle weight, 26 squared =
            // 676, because the weights run 1..26..1 and 26 + 2 × (1 + … + 25) = 676.
            int div = 2 * radius + 1;
            int divsum = ( div + 1 ) >> 1;
            divsum *= divsum;
            // dv turns a weighted channel sum into its average by lookup: a flat channel of 255
            // sums to 255 × 676 and maps back to 255, and the table covers every sum below 256 ×
            // 676.
            int dv[] = new int[256 * divsum];
            for ( i = 0; i < 256 * divsum; i++ )
            {
                dv[i] = ( i / divsum );
            }
            yi = 0;
            int yw = 0;
            // Ring buffer of the 51 RGB triples now in the window; slot (stackpointer − radius)
            // mod 51 is the oldest and stackpointer is the centre.
            int[][] stack = new int[div][3];
            int stackpointer;
            int stackstart;
            int[] sir;
            int rbs;
            int r1 = radius + 1;
            int rsum, gsum, bsum;
            int routsum, goutsum, boutsum;
            int rinsum, ginsum, binsum;
            for ( int yc = 0; yc < h; yc++ )
            {
                rsum = gsum = bsum = rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
                // Primes the window for this row. Indices left of column 0 clamp to column 0 and
                // those past the end clamp to column w − 1, so edge pixels repeat; each pixel is
                // weighted 26 − |i|, from 1 at the ends to 26 at the centre.
                for ( i = -radius; i <= radius; i++ )
                {
                    p = input_data[yi + Math.min( rs, Math.max( i, 0 ) )];
                    sir = stack[i + radius];
                    sir[0] = ( p & 0xff0000 ) >> 16;
                    sir[1] = ( p & 0x00ff00 ) >> 8;
                    sir[2] = ( p & 0x0000ff );
                    rbs = r1 - Math.abs( i );
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    // Pixels right of centre go into the incoming sums, and the centre plus the
                    // left half into the outgoing sums. Sliding one step lowers every outgoing
                    // weight by one and raises every incoming weight by one.
                    if ( i > 0 )
                    {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else
                    {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }
                stackpointer = radius;

                for ( int xc = 0; xc < w; xc++ )
                {
                    // Writes the average for column xc, then slides the window right by one
                    // without re-summing all 51 pixels.
                    r_vec[yi] = dv[rsum];
                    g_vec[yi] = dv[gsum];
                    b_vec[yi] = dv[bsum];
                    // Subtracting the outgoing sum drops each left-half weight by one; the oldest
                    // slot is then taken out of that sum and refilled with the pixel entering on
                    // the right.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    // Adding div keeps the index non-negative: with stackpointer 25 this is 25 −
                    // 25 + 51 = 51, which is slot 0 mod 51.
                    stackstart = stackpointer - radius + div;
                    sir = stack[stackstart % div];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];

                    if ( yc == 0 )
                    {
                        // The entering column lies radius + 1 right of xc, clamped to the last
                        // column, and is the same for every row, so it is computed on row 0 only;
                        // with w 100 and xc 80 it is min(106, 99) = 99.
                        vmin[xc] = Math.min( xc + radius + 1, rs );
                    }
                    p = input_data[yw + vmin[xc]];
                    sir[0] = ( p & 0xff0000 ) >> 16;
                    sir[1] = ( p & 0x00ff00 ) >> 8;
                    sir[2] = ( p & 0x0000ff );
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    // The next pixel becomes the centre and moves from the incoming sums to the
                    // outgoing sums.
                    stackpointer = ( stackpointer + 1 ) % div;
                    sir = stack[stackpointer % div];
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi++;
                }
                // yw moves to the start of the next row; yi has already advanced by w inside the
                // row.
                yw += w;
            }

            // The second pass blurs each column of the horizontally blurred r_vec, g_vec and b_vec
            // the same way and writes the result back into input_data.
            for ( int x = 0; x < w; x++ )
            {
                // The static fields hold part of this column's running sums.
                AppUtils.w = 0;
                // gr is the row offset of the pixel being primed, starting 25 rows above row 0;
                // Math.max clamps those rows to row 0, repeating the top pixel.
                int gr = -radius * w;
                rsum = gsum = rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
                for ( int y = -radius; y <= radius; y++ )
                {
                    wm = x + Math.max( 0, gr );
                    sir = stack[y + radius];
                    sir[0] = r_vec[wm];
                    sir[1] = g_vec[wm];
                    sir[2] = b_vec[wm];
                    rbs = r1 - Math.abs( y );
                    rsum += r_vec[wm] * rbs;
                    gsum += g_vec[wm] * rbs;
                    AppUtils.w += b_vec[wm] * rbs;
                    if ( y > 0 )
                    {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else
                    {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                    // Once y reaches the last row index, gr stops growing, so with h 10 every y
                    // from 9 to 25 reads row 9.
                    if ( y < bs )
                    {
                        gr += w;
                    }
                }
                // From here the blue weighted sum lives in bsum, the green weighted sum in
                // AppUtils.w, and the green and blue outgoing sums in wm and hm.
                wm = goutsum;
                hm = boutsum;
                bsum = AppUtils.w;
                AppUtils.w = gsum;
                yi = x;
                stackpointer = radius;
                for ( int yc = 0; yc < h; yc++ )
                {

                    // Keeps the pixel's own alpha and packs the averaged red, green and blue into
                    // the low 24 bits; the parts use separate bits, so the additions act like OR.
                    input_data[yi] =
                            ( input_data[yi] & 0xff000000 ) + ( dv[rsum] << 16 ) +
                                    ( dv[AppUtils.w] << 8 ) + dv[bsum];

                    rsum -= routsum;
                    AppUtils.w -= wm;
                    bsum -= hm;

                    stackstart = stackpointer - radius + div;
                    sir = stack[stackstart % div];

                    routsum -= sir[0];
                    wm -= sir[1];
                    hm -= sir[2];

                    if ( x == 0 )
                    {
                        // Row offset of the row entering at the bottom, r1 rows below yc and
                        // clamped to the last row; filled on column 0 and reused for every column.
                        vmin[yc] = Math.min( yc + r1, bs ) * w;
                    }
                    p = x + vmin[yc];

                    sir[0] = r_vec[p];
                    sir[1] = g_vec[p];
                    sir[2] = b_vec[p];
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    AppUtils.w += ginsum;
                    bsum += binsum;
                    stackpointer = ( stackpointer + 1 ) % div;
                    sir = stack[stackpointer];
                    routsum += sir[0];
                    wm += sir[1];
                    hm += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    // Steps down one row in the same column.
                    yi += w;
                }
            }

            // setPixels writes into bitmap itself, so bitmap has to be mutable on this path.
            bitmap.setPixels( input_data, 0, w, 0, 0, w, h );
            bmpSaturation = bitmap;
        }

        // Draws the unblurred bmpOriginal on top of the blurred bitmap.
        Canvas canvas = new Canvas( bmpSaturation );
        Paint paint = new Paint();
        float fw = width * 1.0f;
        float fh = height * 1.0f;
        float faw = bmpOriginal.getWidth() * 1.0f;
        float fah = bmpOriginal.getHeight() * 1.0f;

        // Fits to width first and centres vertically: a 1080 by 1920 box with a 1000 by 500
        // original gives scale 1.08 and m = (1920 − 540) / 2 = 690.
        float scale = ( fw / faw );
        float m = ( fh - ( scale * fah ) ) / 2.0f;
        float x = 0;
        // A negative margin means the width fit is too tall, so it fits to height and centres
        // horizontally: a 500 by 1000 original gives scale 2.16 and m −120, then scale 1.92 and x
        // = (1080 − 960) / 2 = 60.
        if ( m < 0 )
        {
            scale = ( fh / fah );
            m = 0;
            x = ( fw - ( scale * faw ) ) / 2.0f;
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate( x, m );
        // preScale applies the scale before the translation, so x and m are offsets in the box's
        // own pixels and are not scaled again.
        matrix.preScale( scale, scale );
        canvas.drawBitmap( bmpOriginal, matrix, paint );
        return bmpSaturation;
    }

    /**
     * Returns the distance, rounded up, from point to the farthest of view's four corners. The
     * corners come from getLeft, getTop, getRight and getBottom, so point must be in the parent's
     * coordinates; with point (0, 0) and a view spanning 0..30 by 0..40, the farthest corner is
     * (30, 40) at 50.
     */
    public static int maxCornerDistance ( Point point, View view )
    {
        ArrayList<Point> points = new ArrayList<>();
        points.add( new Point( view.getLeft(), view.getTop() ) );
        points.add( new Point( view.getRight(), view.getTop() ) );
        points.add( new Point( view.getLeft(), view.getBottom() ) );
        points.add( new Point( view.getRight(), view.getBottom() ) );
        float maxDist = 0;
        for ( Point p : points )
        {
            double d = Math.pow( ( point.x - p.x ), 2 ) + Math.pow( ( point.y - p.y ), 2 );
            float dist = ( float ) Math.sqrt( d );
            if ( dist > maxDist )
            {
                maxDist = dist;
            }
        }
        // Math.ceil rounds any fraction up, so 50.2 becomes 51 and the result reaches at least the
        // farthest corner.
        return ( int ) Math.ceil( maxDist );
    }

    /**
     * Changes the radius only when the view's background is a RoundedDrawable; any other
     * background is left untouched.
     */
    public static void setCornerRadius ( View v, float radius )
    {
        Drawable background = v.getBackground();
        if ( background instanceof RoundedDrawable )
        {
            RoundedDrawable drawable = ( RoundedDrawable ) background;
            RoundedDrawable.State state = drawable.state;
            // Skips updateState when the radius is unchanged, so repeated calls with the same
            // value do not refresh the drawable.
            if ( state.cornerRadius != radius )
            {
                state.cornerRadius = radius;
                drawable.updateState();
            }
        }
    }

    /**
     * Stores in the drawable's state the sum of ViewHelper.getOffset over every ancestor that is a
     * View, but only when an elevation config exists and is enabled.
     */
    public static void updateScrollOffset ( View view, RoundedDrawable drawable )
    {
        boolean enableElevationOverlay =
                drawable.state.elevationConfig != null &&
                        drawable.state.elevationConfig.enabled;

        if ( enableElevationOverlay )
        {
            float scrollOffsetSum = 0f;
            ViewParent viewParent = view.getParent();
            //Walk up all parents and sum their offsets
            while ( viewParent instanceof View )
            {
                View parentView = ( View ) viewParent;
                scrollOffsetSum += ViewHelper.getOffset( parentView );
                //Continue with parent
                viewParent = parentView.getParent();
            }

            // The drawable is refreshed only when the total differs from the stored parentOffset.
            if ( drawable.state.parentOffset != scrollOffsetSum )
            {
                drawable.state.parentOffset = scrollOffsetSum;
                drawable.updateState();
            }
        }
    }

    /**
     * Returns an unstarted animator that moves view's layout height from start to end over
     * duration milliseconds on an ease curve. view must already have layout params, because each
     * update writes into them.
     */
    public static Animator createHeightAnimator ( View view, int start, int end, int duration )
    {

        ValueAnimator valueAnimator = ValueAnimator.ofInt( start, end );
        valueAnimator.addUpdateListener( animation ->
        {
            // For each value in the animation, set the value to the view's layout params' height parameter.
            view.getLayoutParams().height = ( Integer ) animation.getAnimatedValue();
            view.requestLayout();
        } );
        valueAnimator.addListener( new ViewVisibilityListener( view, null ) );
        // Set duration and interpolator.
        valueAnimator.setDuration( duration );
        valueAnimator.setInterpolator( new EaseInterpolator() );
        return valueAnimator;
    }

    /**
     * Converts dp to pixels through TypedValue and rounds to the nearest pixel: 10 dp at density
     * 2.625 is 26.25, which gives 26.
     */
    public static int dipToPx ( float dp, Context context )
    {
        return Math.round( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics() ) );
    }

    /**
     * Same conversion, but it adds 0.5 and truncates. For positive values this matches dipToPx,
     * while −10 dp at density 2.625 gives −25 here against −26 from dipToPx.
     */
    public static int scaleToDensity ( Context context, float dp )
    {
        return ( int ) ( dp * context.getResources().getDisplayMetrics().density + 0.5f );
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity. It returns null when
     * the chain ends in a context that is neither, such as the base of an application context.
     */
    public static Activity findActivity ( Context context )
    {
        if ( context instanceof Activity )
        {
            return ( Activity ) context;
        } else if ( context instanceof ContextWrapper )
        {
            return findActivity( (( ContextWrapper ) context).getBaseContext() );
        }
        return null;
    }

    /**
     * Scales bitmap to cover a targetWidth by targetHeight bitmap of the same config and centres
     * it, cropping whatever overflows.
     */
    public static Bitmap centerCrop ( Bitmap bitmap, int targetWidth, int targetHeight )
    {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if ( bitmapWidth == targetWidth && bitmapHeight == targetHeight )
        {
            // The same instance comes back when no resizing is needed, so callers cannot assume
            // they got a copy.
            return bitmap;
        }

        // The larger ratio makes the scaled image cover both sides: 200 by 100 into 100 by 100
        // gives scale 1, left −50 and top 0, keeping the middle 100 columns.
        float scale = Math.max(
                ( float ) targetWidth / ( float ) bitmapWidth,
                ( float ) targetHeight / ( float ) bitmapHeight
        );

        float scaledWidth = scale * bitmapWidth;
        float scaledHeight = scale * bitmapHeight;

        float left = ( targetWidth - scaledWidth ) / 2;
        float top = ( targetHeight - scaledHeight ) / 2;


        RectF targetRect = new RectF( left, top, left + scaledWidth, top + scaledHeight );

        Bitmap dest = Bitmap.createBitmap( targetWidth, targetHeight, bitmap.getConfig() );

        Canvas canvas = new Canvas( dest );
        canvas.drawBitmap( bitmap, null, targetRect, null );


        return dest;
    }

    /**
     * Decodes the file at photoPath and turns it upright according to its EXIF orientation tag;
     * returns null when the EXIF data cannot be read.
     */
    public static Bitmap loadRotatedBitmap ( String photoPath )
    {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; those sizes
        // later define the region copied from the full decode.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile( photoPath, bmOptions );

        Bitmap bitmap = BitmapFactory.decodeFile( photoPath,
                new BitmapFactory.Options() );
        ExifInterface exif = null;
        try
        {
            exif = new ExifInterface( photoPath );
            String orientation = exif.getAttribute( ExifInterface.TAG_ORIENTATION );
            // A missing tag counts as 1, normal orientation.
            Integer ot = orientation != null ? Integer.parseInt( orientation ) : 1;

            int angle = 0;

            switch ( ot )
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                // Any value other than the three rotations, including the mirrored orientations,
                // leaves the image unrotated.
                default:
                    angle = 0;
            }
            Matrix m = new Matrix();
            // Rotates about the centre; createBitmap then shifts the result so the rotated bounds
            // start at zero, so a 90 degree turn of a 400 by 300 image yields 300 by 400.
            m.setRotate( angle, ( float ) bitmap.getWidth() / 2,
                    ( float ) bitmap.getHeight() / 2 );
            int outWidth = bmOptions.outWidth;
            int outHeight = bmOptions.outHeight;

            Bitmap finalBitmaps = null;
            finalBitmaps =
                    Bitmap.createBitmap( bitmap, 0, 0, outWidth, outHeight, m, true );

            return finalBitmaps;
        } catch ( IOException e )
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Centre in the view's own coordinates; integer division drops the half pixel, so a width of
     * 101 gives x 50.
     */
    public static Point getCenter ( View view )
    {
        return new Point( view.getWidth() / 2, view.getHeight() / 2 );
    }

    /**
     * Joins the source's path and query with a question mark; a null query returns the path alone.
     */
    public static String buildUrlWithQuery ( UrlSource config )
    {
        String url = config.getPath();
        String query = config.getQuery();

        if ( query != null )
        {
            url += "?" + query;
        }
        return url;
    }

    /**
     * Requests one native ad through the Google Mobile Ads AdLoader, with the unit id from
     * R.string.admob_ad_unit_id. The loaded ad goes to a NativeAdListener built from activity and
     * views, and ad events go to a CardAdListener built from viewHolder.
     */
    public static void loadNativeAd ( Activity activity, NativeAdLayout views,
                                      CardView viewHolder )
    {
        // Any exception while building or starting the request is swallowed, so nothing is
        // reported to the caller.
        try
        {
            AdLoader.Builder builder =
                    new AdLoader.Builder( activity, activity.getString( R.string.admob_ad_unit_id ) );
            builder.forUnifiedNativeAd(
                    new NativeAdListener( activity,
                            views ) )
                    .withAdListener( new CardAdListener( viewHolder ) ).build()
                    .loadAd( new AdRequest.Builder().addTestDevice( "" )
                            .build() );
        } catch ( Exception ignored )
        {
        }
    }

    /**
     * Reads every row of the table named by videoCategory into VideoItem objects, copying each
     * listed column as a string, in cursor order.
     */
    public static ArrayList<VideoItem> queryVideos ( Context context, String videoCategory )
    {
        VideoDbHelper dbHelper = new VideoDbHelper( context );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<VideoItem> arrayList = new ArrayList<VideoItem>();
        Cursor cursor = null;
        try
        {
            // videoCategory is spliced into the SQL as the table name, so it must name an existing
            // table; otherwise the SQLiteException branch below runs.
            String selectQuery = "SELECT * FROM " + videoCategory + ";";
            cursor = db.rawQuery( selectQuery, null );

            // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and the list stays empty.
            cursor.moveToFirst();
            while ( cursor.isAfterLast() == false )
            {
                VideoItem video = new VideoItem();

                // getColumnIndex gives −1 for a column the table lacks, and getString cannot read
                // that index, so each listed column has to exist.
                video
                        .id =
                        cursor
                                .getString(
                                        cursor
                                                .getColumnIndex( "id" ) );
                video.name =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "video_name" ) );
                video.videoUrl =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "video_path" ) );
                video.mp4Url =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "video_mp4" ) );
                video.webmUrl =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "video_webm" ) );
                video.thumbnail =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "video_thumb" ) );
                video.downloadStatus =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "video_downloads" ) );
                video.shareStatus =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "video_share" ) );
                video.viewStatus =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "video_views" ) );
                video.category =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "category_name" ) );
                video.size =
                        cursor.getString( cursor
                                .getColumnIndex(
                                        "video_size" ) );
                video
                        .extension =
                        cursor
                                .getString(
                                        cursor
                                                .getColumnIndex(
                                                        "video_extension" ) );
                arrayList.add( video );
                cursor.moveToNext();
            }

            cursor.close();
            db.close();
        }

        catch ( SQLiteException e )
        {
            // The list built so far is still returned, so a query that fails outright yields an
            // empty list.
            if ( cursor != null ) cursor.close();
            db.close();
        }

        return arrayList;
    }

    // Inserts one video into the given table.
    public static boolean insertVideo ( Context context, VideoItem item,
                                        String videoCategory )
    {
        // Each value is built by string concatenation, so every column is stored as text and a
        // null field becomes the four letters null.
        SQLiteDatabase db = new VideoDbHelper( context ).getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put( "id", "" + item.id );
        contentValues.put( "video_name", "" + item.name );
        contentValues.put( "video_path", "" + item.videoUrl );
        contentValues.put( "video_mp4", "" + item.mp4Url );
        contentValues.put( "video_webm", "" + item.webmUrl );
        contentValues.put( "video_thumb", "" + item.thumbnail );
        contentValues.put( "video_downloads", "" + item.getDownloads() );
        contentValues.put( "video_share", "" + item.getShares() );
        contentValues.put( "video_views", "" + item.getViews() );
        contentValues.put( "category_name", "" + item.category );
        contentValues.put( "video_size", "" + item.size );
        // The extension follows the webm path's suffix only, so webmUrl must not be null.
        if ( item.webmUrl.endsWith( ".webm" ) )
        {
            contentValues.put( "video_extension", ".webm" );
        } else
        {
            // Any other ending, including .WEBM in upper case, is recorded as .mp4, since endsWith
            // is case-sensitive.
            contentValues.put( "video_extension", ".mp4" );
        }

        try
        {
            // SQLiteDatabase.insert reports failures such as a constraint conflict by returning −1
            // instead of throwing, and the comparison turns that into false.
            long row = db.insert( videoCategory, null, contentValues );
            db.close();
            return row != -1;

        } catch ( SQLiteException e )
        {
            db.close();
            return false;
        }

    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
     * a.equals(b) decides.
     */
    public static boolean equalsSafe ( Object a, Object b )
    {
        return a == null ? b == null : a.equals( b );
    }

    /**
     * Mode 1 selects CutCornerTreatment; 0 and every other value give RoundedCornerTreatment.
     */
    public static CornerTreatment createCornerTreatment ( int mode )
    {
        switch ( mode )
        {
            case 0:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
            default:
                return new RoundedCornerTreatment();
        }
    }

    /**
     * Reports whether the table named by videoCategory has a row whose id column equals id; a
     * missing table or any other SQLiteException gives false.
     */
    public static boolean rowExists ( Context context, String id, String videoCategory )
    {
        SQLiteDatabase db = new VideoDbHelper( context ).getReadableDatabase();
        String selectString =
                "SELECT * FROM " + videoCategory + " WHERE " + "id" + " = ?";

        boolean exists = false;
        try
        {
            // The id is bound as a query argument, while the table name is concatenated into the
            // statement.
            Cursor cursor = db.rawQuery( selectString, new String[]{ String.valueOf( id ) } );
            if ( cursor.getCount() > 0 )
            {
                exists = true;
            } else
            {
                exists = false;
            }
            cursor.close();
            db.close();
        } catch ( SQLiteException e )
        {
            e.printStackTrace();
            db.close();
        }
        return exists;
    }

    /**
     * Treats every method except exactly GET and HEAD as allowing a body. The match is
     * case-sensitive, so "get" returns true, and method must not be null.
     */
    public static boolean allowsRequestBody ( String method )
    {
        return !(method.equals( "GET" )
                || method.equals( "HEAD" ));
    }

}
