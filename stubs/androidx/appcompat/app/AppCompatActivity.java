// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity whose support action bar is the Toolbar it is given.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    ActionBar supportActionBar;

    /**
     * Unlike AndroidX, this never throws when the window already has an action bar.
     */
    public void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar) {
        if (toolbar == null) {
            supportActionBar = null;
            return;
        }
        supportActionBar = new ActionBar(this, toolbar);
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }
}
