// Stand-in for the old support library's android.support.v7.app.AppCompatActivity, as far as jzvd's JZUtils and JZVideoPlayer touch it.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * Always returns null in this stub, whereas AppCompatActivity returns the theme's action bar
     * when one exists.
     */
    public ActionBar getSupportActionBar() {
        return null;
    }
}
