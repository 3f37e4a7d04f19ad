/*
 * Callbacks for a task: attach to a context, receive fractional progress, then receive a finish
 * signal.
 */
package interfaces;

import android.content.Context;

public interface ProgressListener {
    void onAttach(Context context);

    void onProgress(float progress);

    void onFinished();
}
