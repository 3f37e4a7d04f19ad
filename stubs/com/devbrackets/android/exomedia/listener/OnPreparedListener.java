// Stand-in for exomedia's OnPreparedListener: told when the VideoView's media is ready.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
