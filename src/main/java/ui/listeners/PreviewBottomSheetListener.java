/*
 * Click listener that hides the preview screen's bottom_sheet2 view by setting its
 * BottomSheetBehavior to STATE_HIDDEN. BottomSheetBehavior.from requires that view to carry that
 * behavior in its layout params.
 */
package ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lansafen.lyricalvideo.Activity.PreviewActivity;
import com.lansafen.lyricalvideo.R;

public class PreviewBottomSheetListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public PreviewBottomSheetListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet2)).setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
