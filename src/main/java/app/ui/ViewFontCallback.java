/*
 * Hands typefaces to the session of a host that must also be a FontSessionHolder, and refreshes
 * that session only when updateTypeface reports a change. Setting cancelled stops both paths.
 */
package app.ui;

import fonts.FontSessionHolder;

import android.graphics.Typeface;

/**
 * Font callback that passes the typeface to its host's session unless cancelled.
 */
public final class ViewFontCallback extends FontCallback
{
    public interface FontHost
    {
    }

    public final Typeface typeface;
    public final FontHost host;
    public boolean cancelled;

    @Override
    public void onFontRetrieved ( final Typeface typeface, boolean fontResolved )
    {
        if ( !cancelled && (( FontSessionHolder )host).session.updateTypeface(
                typeface ) )
        {
            (( FontSessionHolder )host).session.refresh();
        }
    }

    @Override
    public void onFontFailed ( int reason )
    {
        // On failure it sends the typeface given to the constructor instead, so the session falls
        // back to that face.
        if ( !cancelled && (( FontSessionHolder )host).session.updateTypeface(
                typeface ) )
        {
            (( FontSessionHolder )host).session.refresh();
        }
    }

    public ViewFontCallback ( FontHost host, Typeface typeface )
    {
        this.typeface = typeface;
        this.host = host;
    }
}
