/*
 * Video lifecycle callback whose one override passes the end event straight to the superclass.
 */
package app.ui2;

import com.google.android.gms.ads.VideoController;

public final class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {


    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }

}
