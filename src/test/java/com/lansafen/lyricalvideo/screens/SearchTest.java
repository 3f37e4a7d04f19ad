/*
 * Tests search end to end. A query typed in TabActivity's search bar opens SearchdataActivity,
 * which loads a first page, pages on when scrolled, and shows "No result found" for a query with
 * no match. A second test shows that a new query typed before the first answer arrives replaces
 * the old one. Results sit in the static SearchdataActivity.videoList.
 */
package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lansafen.lyricalvideo.Activity.SearchdataActivity;
import com.lansafen.lyricalvideo.Activity.TabActivity;
import com.lansafen.lyricalvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void searchBarOpensResultsPagesOnAndEmptySearchSaysNoResult() throws Exception {
        ScrKit.serve();
        ScrKit.grantStorage();
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        tab.findViewById(R.id.ddSearch).performClick();
        TabActivity.searchView.setQuery("love");
        // Sending IME_ACTION_SEARCH from the edit text stands in for pressing search on the
        // keyboard, and it starts SearchdataActivity with the query.
        TabActivity.searchView.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchdataActivity search = ScrKit.next(tab, SearchdataActivity.class);
        ScrKit.pump(1000);
        assertEquals(5, SearchdataActivity.videoList.size());
        // The first page holds 5 of the 6 records the server reports, so one more page is
        // expected.
        assertEquals(6, search.totalRecords);
        assertEquals(View.VISIBLE, search.dataContainer.getVisibility());
        search.recyclerView.scrollBy(0, 100000);
        ScrKit.pump(1000);
        // Scrolling to the end loads the sixth and last record.
        assertEquals(6, SearchdataActivity.videoList.size());

        // The TITLE extra carries the query text, and "zzzz" matches no record.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), SearchdataActivity.class).putExtra("TITLE", "zzzz");
        search = Robolectric.buildActivity(SearchdataActivity.class, empty).setup().get();
        ScrKit.pump(1000);
        assertTrue(SearchdataActivity.videoList.isEmpty());
        assertTrue(ScrKit.texts(search.getWindow().getDecorView()).contains("No result found"));
    }

    @Test
    public void aNewQueryDropsTheAnswerToTheOldOne() throws Exception {
        ScrKit.serve();
        ScrKit.grantStorage();
        Intent love = new Intent(RuntimeEnvironment.getApplication(), SearchdataActivity.class).putExtra("TITLE", "love");
        // Only create runs and no pump follows, so the request for "love" is still pending when
        // "rain" is submitted.
        SearchdataActivity search = Robolectric.buildActivity(SearchdataActivity.class, love).create().get();
        search.searchView.setQuery("rain");
        search.searchView.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ScrKit.pump(1000);
        // The one row must be the answer for "rain"; the earlier answer for "love" must not have
        // replaced it.
        assertEquals(1, SearchdataActivity.videoList.size());
        assertEquals("rain", search.title);
    }
}
