// Stands in for the native ad template's style holder: the look TemplateView applies.
package templates;

import android.graphics.drawable.Drawable;

public class TemplateStyle {
    public Drawable background;
}
