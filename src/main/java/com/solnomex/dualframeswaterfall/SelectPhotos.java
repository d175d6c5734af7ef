/*
 * Lets the user pick two gallery photos and hands them on through static fields. While the gallery
 * runs, the tapped view is remembered in FrameEditing.fetchedPhoto. onActivityResult then decodes
 * the picked image into that view and into frstBitmap or scndBitmap, depending on which view it
 * was. Next starts SelectFrame only once both bitmaps are set.
 */
package com.solnomex.dualframeswaterfall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: each photo view opens the gallery, and the picked photo is shown there and kept
 * for the editor. Next opens SelectFrame once both photos are picked.
 */
public class SelectPhotos extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are static so that SelectFrame and FrameEditing can read them without bitmaps in
     * intents. They outlive this activity, so a photo picked earlier still counts for Next.
     */
    public static Bitmap frstBitmap, scndBitmap;
    ImageView first_photo, second_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_photos);
        first_photo = findViewById(R.id.first_photo);
        second_photo = findViewById(R.id.second_photo);
        first_photo.setOnClickListener(this);
        second_photo.setOnClickListener(this);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frstBitmap == null || scndBitmap == null) {
                    Toast.makeText(getApplicationContext(), R.string.select_two_photos, Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getApplicationContext(), SelectFrame.class));
                }
            }
        });
    }

    /**
     * A tapped photo view becomes FrameEditing.fetchedPhoto, the view that the gallery's answer
     * fills.
     */
    @Override
    public void onClick(View v) {
        FrameEditing.fetchedPhoto = (ImageView) v;
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), FrameEditing.pick_gallery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code changes nothing and leaves any earlier photo in
        // place.
        if (requestCode == FrameEditing.pick_gallery && resultCode == RESULT_OK && data != null) {
            try {
                InputStream photo = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(photo);
                photo.close();
                FrameEditing.fetchedPhoto.setImageBitmap(bitmap);
                // Comparing with first_photo decides the slot, and any other tapped view fills
                // scndBitmap.
                if (FrameEditing.fetchedPhoto == first_photo) {
                    frstBitmap = bitmap;
                } else {
                    scndBitmap = bitmap;
                }
            } catch (IOException e) {
                // A stream that cannot be opened shows its error message and keeps the previous
                // photo.
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
