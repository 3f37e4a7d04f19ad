// Stand-in for the old support library's android.support.v7.app.ActionBar, as far as jzvd's JZVideoPlayer touches it.
package android.support.v7.app;

public abstract class ActionBar {
    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void show();

    public abstract void hide();
}
