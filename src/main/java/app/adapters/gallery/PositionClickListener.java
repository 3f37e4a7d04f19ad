package app.adapters.gallery;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final ExportedVideoAdapter owner;
    public final int position;

    public PositionClickListener(ExportedVideoAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.selectedIndex = position;
        owner.shareVideo();
    }
}
