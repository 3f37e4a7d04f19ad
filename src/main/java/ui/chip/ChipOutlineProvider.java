/*
 * Builds a Chip's view outline from its ChipBackgroundDrawable; the outline sets the view's shadow
 * and clipping shape on Lollipop and later. When there is no drawable, the outline is made fully
 * transparent, so no shadow is drawn.
 */
package ui.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public class ChipOutlineProvider extends ViewOutlineProvider {
  public final Chip chip;

  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void getOutline(View view, Outline outline) {
    ChipBackgroundDrawable background = chip.chipDrawable;
    if (background != null) {
      background.getOutline(outline);
    } else {
      outline.setAlpha(0.0f);
    }
  }
}
