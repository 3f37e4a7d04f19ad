// Stands in for the native ad template's NativeTemplateStyle: the look TemplateView applies.
package com.lansafen.lyricalvideo.nativetemplates;

import android.graphics.drawable.Drawable;

public class NativeTemplateStyle {
    public Drawable background;
}
