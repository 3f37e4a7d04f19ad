// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity whose support action bar is the Toolbar it is given.
package androidx.appcompat.app;

import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    ActionBar supportActionBar;

    public void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar) {
        if (toolbar == null) {
            supportActionBar = null;
            return;
        }
        supportActionBar = new ActionBar(this, toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }
        });
        invalidateOptionsMenu();
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    @Override
    public void invalidateOptionsMenu() {
        if (supportActionBar != null) {
            Menu menu = supportActionBar.toolbar.getMenu();
            menu.clear();
            if (onCreateOptionsMenu(menu)) {
                onPrepareOptionsMenu(menu);
            }
            return;
        }
        super.invalidateOptionsMenu();
    }
}
