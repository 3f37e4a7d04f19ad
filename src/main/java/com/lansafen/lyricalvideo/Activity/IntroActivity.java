/*
 * Shows a three-slide introduction using the AppIntro library, one slide per title, description,
 * image and background colour from resources. Pressing Skip and pressing Done do the same thing:
 * both ask PermissionHelper for read and write external-storage permission. On grant the app opens
 * TabActivity and closes this screen. On denial it shows a toast and stays, so the user can press
 * again.
 */
package com.lansafen.lyricalvideo.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.lansafen.lyricalvideo.R;

import java.util.ArrayList;

import permission.PermissionCallback;
import permission.PermissionHelper;

public class IntroActivity extends AppIntro {
    /**
     * Permission names as plain strings; both must be granted for onGranted to open the next
     * screen.
     */
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides appear in the order they are added.
        SliderPage sliderPage = new SliderPage();
        sliderPage.setTitle(getString(R.string.slider1_title));
        sliderPage.setDescription(getString(R.string.slider1_desc));
        sliderPage.setImageDrawable(R.drawable.slider1);
        sliderPage.setBgColor(getResources().getColor(R.color.slider1color));
        addSlide(AppIntroFragment.newInstance(sliderPage));
        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitle(getString(R.string.slider2_title));
        sliderPage1.setDescription(getString(R.string.slider2_desc));
        sliderPage1.setImageDrawable(R.drawable.slider2);
        sliderPage1.setBgColor(getResources().getColor(R.color.slider2color));
        addSlide(AppIntroFragment.newInstance(sliderPage1));
        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle(getString(R.string.slider3_title));
        sliderPage2.setDescription(getString(R.string.slider3_desc));
        sliderPage2.setImageDrawable(R.drawable.slider3);
        sliderPage2.setBgColor(getResources().getColor(R.color.slider3color));
        addSlide(AppIntroFragment.newInstance(sliderPage2));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // The library's own skip handling runs first, then the permission check decides whether to
        // leave.
        PermissionHelper.check(IntroActivity.this, permissions, null, null, new PermissionCallback() {
            @Override
            public void onDenied(Context context, ArrayList<String> arrayList) {
                // The intro stays open after a denial, so pressing Skip again repeats the request.
                Toast.makeText(context, "Allow Permission First..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted() {
                IntroActivity.this.startActivity(new Intent(IntroActivity.this, TabActivity.class));
                // Finishing removes the intro from the back stack, so Back in TabActivity does not
                // return here.
                IntroActivity.this.finish();
            }
        });
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Same permission flow as onSkipPressed.
        PermissionHelper.check(IntroActivity.this, permissions, null, null, new PermissionCallback() {
            @Override
            public void onDenied(Context context, ArrayList<String> arrayList) {
                Toast.makeText(context, "Allow Permission First..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted() {
                IntroActivity.this.startActivity(new Intent(IntroActivity.this, TabActivity.class));
                IntroActivity.this.finish();
            }
        });
    }
}
