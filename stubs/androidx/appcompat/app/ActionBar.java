// Stand-in for androidx.appcompat.app.ActionBar backed by the activity's Toolbar.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

public class ActionBar {
    final Activity activity;
    final Toolbar toolbar;
    CharSequence title;

    ActionBar(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.title = activity.getTitle();
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu holder = new PopupMenu(ActionBar.this.activity, v);
                ActionBar.this.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                        holder.getMenu().add(0, android.R.id.home, 0, ActionBar.this.activity.getTitle()));
            }
        });
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (enabled) {
            toolbar.setNavigationIcon(activity.getDrawable(android.R.drawable.ic_menu_revert));
            toolbar.setNavigationContentDescription("Navigate up");
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * This stub ignores the flag, while the library's ActionBar shows or hides the home icon.
     */
    public void setDisplayShowHomeEnabled(boolean enabled) {
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        toolbar.setTitle(enabled ? title : null);
    }
}
