package app.adapters.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import model.CategoryGroup;

@RunWith(RobolectricTestRunner.class)
public class RecyclerRowsTest {

    private static CategoryGroup group(String name) {
        CategoryGroup group = new CategoryGroup();
        group.name = name;
        return group;
    }

    private static String nameAt(RecyclerView recycler, int index) {
        return ((TextView) recycler.getChildAt(index).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void rowsShowBoundNamesAndFollowTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        ArrayList<CategoryGroup> items = new ArrayList<>();
        items.add(group("Love"));
        items.add(group("Sad"));
        CategoryListAdapter adapter = new CategoryListAdapter(activity, items);
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        ShadowLooper.idleMainLooper();

        assertEquals(2, recycler.getChildCount());
        assertEquals("Love", nameAt(recycler, 0));
        assertEquals("Sad", nameAt(recycler, 1));
        assertTrue(recycler.getChildAt(1).getTop() >= recycler.getChildAt(0).getBottom());

        // the adapter's own notify path picks up a new category
        items.add(group("Party"));
        adapter.a.b();
        ShadowLooper.idleMainLooper();
        assertEquals(3, recycler.getChildCount());
        assertEquals("Party", nameAt(recycler, 2));

        // tapping a category moves the selection mark to its row
        recycler.getChildAt(1).findViewById(R.id.llMain).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapter.selectedPosition);
        assertEquals(View.GONE, recycler.getChildAt(0).findViewById(R.id.dview).getVisibility());
        assertEquals(View.VISIBLE, recycler.getChildAt(1).findViewById(R.id.dview).getVisibility());
    }
}
