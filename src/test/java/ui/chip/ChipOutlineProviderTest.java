/*
 * Tests ChipOutlineProvider, which shapes a chip's outline from its chipDrawable. Without a
 * ChipBackgroundDrawable, the outline's alpha is set to 0. With one, the outline takes the
 * drawable's bounds and corner radius, and its alpha is 1.
 */
package ui.chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChipOutlineProviderTest {

    @Test
    public void outlineFollowsTheChipBackground() {
        Chip chip = new Chip(RuntimeEnvironment.getApplication());
        ChipOutlineProvider provider = new ChipOutlineProvider(chip);
        Outline outline = new Outline();
        outline.setAlpha(1f);
        provider.getOutline(chip, outline);
        // The alpha was set to 1 first, so reading 0 shows that the provider cleared it.
        assertEquals(0f, outline.getAlpha(), 0f);

        ChipBackgroundDrawable background = new ChipBackgroundDrawable(Color.GRAY, 8f);
        background.setBounds(0, 0, 60, 24);
        // The drawable's bounds of 0, 0, 60, 24 and its radius of 8 become the outline's rectangle
        // and radius.
        chip.chipDrawable = background;
        provider.getOutline(chip, outline);
        Rect rect = new Rect();
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 60, 24), rect);
        assertEquals(8f, outline.getRadius(), 0f);
        assertEquals(1f, outline.getAlpha(), 0f);
    }
}
