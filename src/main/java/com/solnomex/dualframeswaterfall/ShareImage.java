/*
 * Displays FrameEditing.savedBitmap and, on Share, wraps an ACTION_SEND of FrameEditing.file in a
 * chooser. Both static fields are set by FrameEditing's save, which starts this screen.
 */
package com.solnomex.dualframeswaterfall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture that FrameEditing saved last and shares its JPEG through the system chooser.
 */
public class ShareImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image);
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(FrameEditing.savedBitmap);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stream extra is a file Uri of the saved JPEG, and the type tells receiving
                // apps what it holds.
                Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(FrameEditing.file));
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
