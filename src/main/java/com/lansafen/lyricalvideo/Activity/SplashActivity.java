/*
 * Shows a splash screen with a gradient-coloured title for 2 seconds, then opens TabActivity if
 * write-storage permission is already granted and IntroActivity otherwise, finishing itself in
 * both cases. onBackPressed cancels the pending navigation so nothing opens after the user leaves.
 */
package com.lansafen.lyricalvideo.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lansafen.lyricalvideo.R;

public class SplashActivity extends AppCompatActivity {

    public TextView titleText;
    public Handler handler;
    public Runnable navigateRunnable;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing the runnable keeps the delayed jump from starting a new activity after Back has
        // closed this one.
        handler.removeCallbacks(navigateRunnable);
    }

    public final boolean hasStoragePermission() {
        // The check goes through AppController.instance rather than this activity and covers only
        // WRITE_EXTERNAL_STORAGE.
        return AppController.instance.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        handler = new Handler();
        navigateRunnable = new Runnable() {

            @Override
            public void run() {
                if (hasStoragePermission()) {
                    startActivity(new Intent(SplashActivity.this, TabActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, IntroActivity.class));
                }
                finish();
            }
        };

        handler.postDelayed(navigateRunnable, 2000);
        TextView textView = (TextView) findViewById(R.id.txt1);

        titleText = (TextView) findViewById(R.id.txt2);
        float width = titleText.getPaint().measureText("Status Maker");
        // The gradient runs from the origin to the measured width of "Status Maker" and the text
        // size. Null positions spread the four colours evenly, and CLAMP repeats the edge colours
        // beyond that span.
        Shader textShader = new LinearGradient(0, 0, width, titleText.getTextSize(),
                new int[]{
                        Color.parseColor("#ff6a00"),
                        Color.parseColor("#D81B60"),
                        Color.parseColor("#ff6a00"),
                        Color.parseColor("#D81B60")
                }, null, Shader.TileMode.CLAMP);
        titleText.getPaint().setShader(textShader);
    }
}
