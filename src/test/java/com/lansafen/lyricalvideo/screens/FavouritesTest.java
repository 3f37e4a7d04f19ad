package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lansafen.lyricalvideo.Activity.FavouriteActivity;
import com.lansafen.lyricalvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.repository.VideoRepository;
import model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Test
    public void favouritesListLikedTemplatesAndEmptyText() {
        VideoItem item = TemplatesTest.item("902", "Liked One");
        VideoRepository.addFavorite(RuntimeEnvironment.getApplication(), item);
        VideoRepository.addFavorite(RuntimeEnvironment.getApplication(), item);
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals("Liked One", FavouriteActivity.favouriteList.get(0).name);
        assertEquals(1, FavouriteActivity.favouriteList.size());
        assertEquals(View.GONE, favourites.findViewById(R.id.lv_progress_container).getVisibility());

        VideoRepository.removeFavorite(RuntimeEnvironment.getApplication(), item);
        favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.lv_progress_container).getVisibility());
        assertTrue(ScrKit.texts(favourites.getWindow().getDecorView()).contains("No Favorite Added"));
    }
}
