/*
 * Handles a tap on an exported-video row. It stores the row's position as selectedIndex before
 * calling shareVideo, which reads that index, so the order of the two steps matters.
 */
package app.adapters.gallery;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final ExportedVideoAdapter adapter;
    public final int position;

    public PositionClickListener(ExportedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedIndex = position;
        adapter.shareVideo();
    }
}
