/*
 * Reads a text appearance style into fixed size, colour, font and shadow values and applies them
 * to a TextPaint. A typeface is first resolved locally, from the family name or the typeface
 * index, and cached in font. When the style names a font resource, fetchFont loads it through
 * FontLoader and replaces font with the loaded face. fontResolved records that loading has ended,
 * whether it succeeded or failed, so later fetches answer at once with the cached font.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import fontloading.FontLoader;

import callbacks.FontResultCallback;

import material.StyleableIds;

import support.ColorStateListResolver;

import app.util.Logger;

/**
 * Represents a text appearance.
 */
public class TextAppearance
{
    public final float textSize;
    public final ColorStateList textColor;

    public final String fontFamily;
    public final int fontResId;
    public final int textStyle;
    public final int typefaceIndex;

    public boolean fontResolved = false;
    /**
     * Null until resolveTypeface runs; nothing in this class sets it back to null.
     */
    public Typeface font;

    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    /**
     * Missing attributes fall back to size 0, style 0, typeface index 1 (sans serif) and zero
     * shadow offsets and radius. The TypedArray is recycled at the end, so attributes are read
     * only here.
     */
    public TextAppearance ( Context context, int appearanceId )
    {
        TypedArray appearance =
                context.obtainStyledAttributes( appearanceId, StyleableIds.TextAppearance );

        textSize = appearance.getDimension( StyleableIds.TextAppearance_android_textSize, 0 );
        textColor = ColorStateListResolver
                .resolve( context, appearance, StyleableIds.TextAppearance_android_textColor );

        ColorStateListResolver
                .resolve( context, appearance,
                        StyleableIds.TextAppearance_android_textColorHint );
        ColorStateListResolver
                .resolve( context, appearance,
                        StyleableIds.TextAppearance_android_textColorLink );
        textStyle = appearance.getInt( StyleableIds.TextAppearance_android_textStyle, 0 );
        typefaceIndex = appearance.getInt( StyleableIds.TextAppearance_android_typeface, 1 );
        int fontFamilyResourceId = StyleableIds.TextAppearance_fontFamily;
        // The app-namespace fontFamily wins; the android fontFamily attribute is used only when
        // the former is absent.
        if ( !appearance.hasValue( fontFamilyResourceId ) )
            fontFamilyResourceId = StyleableIds.TextAppearance_android_fontFamily;
        // A family given as a font resource yields a non-zero fontResId, which later sends
        // fetchFont to FontLoader; a plain family name leaves it at 0.
        fontResId = appearance.getResourceId( fontFamilyResourceId, 0 );
        fontFamily = appearance.getString( fontFamilyResourceId );
        appearance.getBoolean( StyleableIds.TextAppearance_textAllCaps, false );
        shadowColor = ColorStateListResolver
                .resolve( context, appearance, StyleableIds.TextAppearance_android_shadowColor );
        shadowDx = appearance.getFloat( StyleableIds.TextAppearance_android_shadowDx, 0 );
        shadowDy = appearance.getFloat( StyleableIds.TextAppearance_android_shadowDy, 0 );
        shadowRadius = appearance.getFloat( StyleableIds.TextAppearance_android_shadowRadius, 0 );

        appearance.recycle();
    }

    /**
     * callback hears about a fetched font only after PaintFontCallback has applied it to
     * textPaint.
     */
    public void applyTo ( Context context, TextPaint textPaint, FontCallback callback )
    {
        // Apply the locally resolved typeface now; the fetched font is applied to the paint
        // once it has been loaded.
        resolveTypeface();
        applyTypeface( textPaint, font );

        fetchFont( context, new PaintFontCallback( this, textPaint, callback ) );
    }

    /**
     * Keeps an existing font. Otherwise it tries Typeface.create with the family name, then falls
     * back to the system family for typefaceIndex, applying textStyle to it: 3 gives MONOSPACE,
     * and 0 or any unlisted value gives DEFAULT.
     */
    public final void resolveTypeface ()
    {
        if ( font == null && fontFamily != null )
        {
            font = Typeface.create( fontFamily, textStyle );
        }
        if ( font == null )
        {
            switch ( typefaceIndex )
            {
                case 1:
                    font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    font = Typeface.SERIF;
                    break;
                case 3:
                    font = Typeface.MONOSPACE;
                    break;
                default:
                    font = Typeface.DEFAULT;
                    break;
            }
            font = Typeface.create( font, textStyle );
        }
    }

    /**
     * Runs applyTo, then sets text colour and shadow for the paint's current drawableState. It
     * falls back to black text and a transparent shadow when the style gave no colour.
     */
    public void applyColorAndShadow ( Context context, TextPaint textPaint,
                                      FontCallback callback )
    {
        applyTo( context, textPaint, callback );

        if ( textColor != null )
        {
            textPaint.setColor( textColor.getColorForState( textPaint.drawableState,
                    textColor.getDefaultColor() ) );
        } else
        {
            textPaint.setColor( Color.BLACK );
        }

        textPaint.setShadowLayer( shadowRadius, shadowDx, shadowDy, shadowColor != null ?
                shadowColor.getColorForState( textPaint.drawableState,
                        shadowColor.getDefaultColor() ) : Color.TRANSPARENT );
    }

    /**
     * With no font resource, or once loading has ended, callback gets the cached font at once with
     * true. Otherwise FontLoader is asked for the resource, and every outcome sets fontResolved.
     */
    public void fetchFont ( final Context context, final FontCallback callback )
    {
        resolveTypeface();

        if ( fontResId == 0 )
        {
            fontResolved = true;
        }

        if ( fontResolved )
        {
            callback.onFontRetrieved( font, true );
            return;
        }

        try
        {
            FontLoader.loadFont(
                    context,
                    fontResId,
                    new FontResultCallback()
                    {
                        @Override
                        public void onFontFailed ( int reason )
                        {
                            fontResolved = true;
                            callback.onFontFailed( reason );
                        }

                        @Override
                        public void onFontRetrieved ( Typeface typeface )
                        {

                            // The loaded face is restyled with textStyle, cached, and reported
                            // with false, unlike the immediate path above.
                            font = Typeface.create( typeface, textStyle );

                            fontResolved = true;
                            callback.onFontRetrieved( font, false );
                        }
                    }, null );
        } catch ( Resources.NotFoundException ignored )
        {
            // A missing font resource is reported as reason 1 and any other exception as −3; in
            // both cases font keeps the locally resolved typeface.
            fontResolved = true;
            callback.onFontFailed( 1 );
        } catch ( Exception e )
        {
            Logger.message( "Error loading font " ).append( fontFamily ).toString();
            fontResolved = true;
            callback.onFontFailed( -3 );
        }
    }

    /**
     * typeface must not be null, since its style is read below.
     */
    public void applyTypeface ( TextPaint textPaint, Typeface typeface )
    {
        // Set the typeface.
        textPaint.setTypeface( typeface );

        // Fake the bold and italic styles that the typeface itself does not provide.
        final int fakeStyle = textStyle & ~typeface.getStyle();
        // Example: textStyle BOLD_ITALIC (3) on a typeface whose style is BOLD (1) leaves 2, so
        // only italic is faked, as a −0.25 skew.
        textPaint.setFakeBoldText( ( fakeStyle & Typeface.BOLD ) != 0 );
        textPaint.setTextSkewX( ( fakeStyle & Typeface.ITALIC ) != 0 ? -0.25f : 0 );

        // Apply the specified text size.
        textPaint.setTextSize( textSize );
    }

    /**
     * Resolves the local typeface if needed and returns the cached font, which may already be the
     * loaded font resource.
     */
    public Typeface getTypeface ()
    {
        resolveTypeface();

        return font;
    }
}
