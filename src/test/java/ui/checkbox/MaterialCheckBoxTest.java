/*
 * Tests MaterialCheckBox's theme tint. Under AppTheme, useMaterialThemeColors starts true, but the
 * button tint stays null until onAttachedToWindow builds a ColorStateList for the checked,
 * unchecked and disabled states. Turning the flag off clears the tint again.
 */
package ui.checkbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;

import com.lansafen.lyricalvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {

    @Test
    public void tintsFromThemeColoursOnAttach() {
        MaterialCheckBox box = new MaterialCheckBox(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        assertTrue(box.useMaterialThemeColors);
        // Before attach, there is a button drawable but no tint list.
        assertNull(box.getButtonTintList());
        assertNotNull(box.getButtonDrawable());

        box.onAttachedToWindow();
        ColorStateList tint = box.getButtonTintList();
        assertNotNull(tint);
        // An enabled, checked state must take the theme colour 0xFF1565C0.
        int checked = tint.getColorForState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        int unchecked = tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0);
        // A state set without state_enabled counts as disabled.
        int disabled = tint.getColorForState(new int[]{android.R.attr.state_checked}, 0);
        assertEquals(0xFF1565C0, checked);
        // Black at 54% and 38% over white.
        assertEquals(0xFF757575, unchecked);
        assertEquals(0xFF9E9E9E, disabled);

        // Turning the flag off after attach removes the tint list at once.
        box.setUseMaterialThemeColors(false);
        assertNull(box.getButtonTintList());
    }
}
