/*
 * Opens the image at the "SourceUri" path, shows it, and on Crop saves its largest centred square
 * as a JPEG under .SavedPic. It returns the saved path as "MESSAGE" with RESULT_OK. Cancel returns
 * RESULT_CANCELED. An image that cannot be loaded also returns RESULT_CANCELED, after a toast.
 */
package com.lansafen.lyricalvideo.SimpleCrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui.AppUtils;

/**
 * Crops the image at the "SourceUri" path to its centre square and returns the saved file's path
 * as "MESSAGE".
 */
public class BasicActivity extends Activity implements View.OnClickListener {

    public Bitmap sourceImage;
    public ImageView cropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_crop);
        cropImageView = (ImageView) findViewById(R.id.cropImageView);
        // The bitmap comes from AppUtils.loadRotatedBitmap; a null result ends the activity before
        // the buttons get listeners.
        sourceImage = AppUtils.loadRotatedBitmap(getIntent().getStringExtra("SourceUri"));
        if (sourceImage == null) {
            Toast.makeText(this, "Image currpted or not support.", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropImageView.setImageBitmap(sourceImage);
        ((Button) findViewById(R.id.btnCrop)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnCancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than Cancel crops.
        if (v.getId() == R.id.btnCancel) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Example: a 4000x3000 image gives side 3000, cut from x = 500, y = 0.
        int side = Math.min(sourceImage.getWidth(), sourceImage.getHeight());
        Bitmap cropped = Bitmap.createBitmap(sourceImage, (sourceImage.getWidth() - side) / 2,
                (sourceImage.getHeight() - side) / 2, side, side);
        File dir = new File(FileUtils.getFolderPath(".SavedPic"));
        // Creates the folder before the first save into it.
        dir.mkdirs();
        // The timestamp in the name keeps each crop from overwriting an earlier one.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Select Other Image", Toast.LENGTH_SHORT).show();
            // When saving fails, the activity stays open so another choice can be made.
            return;
        }
        Intent data = new Intent();
        data.putExtra("MESSAGE", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
