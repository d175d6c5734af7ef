/*
 * Lets the user step through the fifteen frame drawables with back and forward buttons. The chosen
 * frame fills a background layout, and its neighbours appear in two side preview views. Both click
 * handlers share the index frame_selection and copy it into sendFrameVariable. The OK handler
 * saves that value under "positionValue" through MyAdClass, then opens FrameEditing and finishes.
 * Pressing back returns to SelectPhotos instead.
 */
package com.solnomex.dualframeswaterfall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SelectFrame extends AppCompatActivity {
    /**
     * frame_selection starts at 0 as a field default and stays within 0 to frames.length - 1. Back
     * only decrements above 0 and forward only increments below the last index. Because
     * sendFrameVariable also defaults to 0, pressing OK before any click saves the first frame.
     */
    int frame_selection, sendFrameVariable;
    RelativeLayout frame_relative_background, relative_left, relative_right;
    ImageButton back_frame, forward_frame;
    ImageView image_home, back_display_frame, forward_display_frame;
    Button ok;
    /**
     * The value saved on OK is a position in this array, so the order of entries decides which
     * drawable each saved number picks.
     */
    int[] frames = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5,
            R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10,
            R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        final Toast toast=Toast.makeText(this,"Select Frame",Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
        frame_relative_background = findViewById(R.id.frame_relative_background);
        back_frame = findViewById(R.id.back_frame);
        image_home = findViewById(R.id.image_home);
        ok = findViewById(R.id.ok);
        back_display_frame = findViewById(R.id.back_display_frame);
        forward_frame = findViewById(R.id.forward_frame);
        forward_display_frame = findViewById(R.id.forward_display_frame);
        relative_left = findViewById(R.id.relative_left);
        relative_right = findViewById(R.id.relative_right);

        back_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.viewpush));
                // At the first frame the index does not move and the three views are only redrawn.
                // Reading frames[1] here needs at least two entries.
                if (frame_selection == 0) {
                    frame_relative_background.setBackgroundResource(frames[frame_selection]);
                    // resource id 0 clears the preview: there is no previous frame
                    back_display_frame.setBackgroundResource(frame_selection);
                    forward_display_frame.setBackgroundResource(frames[frame_selection + 1]);
                } else {
                    // After the step the next frame always exists, because the new index is one
                    // below an index that was valid. For example, going from 3 to 2 shows
                    // frames[1] on the left and frames[3] on the right.
                    frame_selection--;
                    frame_relative_background.setBackgroundResource(frames[frame_selection]);
                    if (frame_selection != 0) {
                        back_display_frame.setBackgroundResource(frames[frame_selection - 1]);
                    } else {
                        back_display_frame.setBackgroundResource(frame_selection);
                    }
                    forward_display_frame.setBackgroundResource(frames[frame_selection + 1]);
                }
                sendFrameVariable = frame_selection;
            }
        });

        forward_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.viewpush));
                if (frame_selection < (frames.length - 1)) {
                    frame_selection++;
                    frame_relative_background.setBackgroundResource(frames[frame_selection]);
                    back_display_frame.setBackgroundResource(frames[frame_selection - 1]);
                    // At the last index, 14, there is no next frame, so the forward preview shows
                    // frames[13], the same drawable as the back preview.
                    if (frame_selection == (frames.length - 1)) {
                        forward_display_frame.setBackgroundResource(frames[frame_selection - 1]);
                    } else {
                        forward_display_frame.setBackgroundResource(frames[frame_selection + 1]);
                    }
                } else {
                    // The index is already at the last frame, so nothing moves. Here the forward
                    // preview shows the current frame itself, while the back preview shows
                    // frames[13].
                    frame_relative_background.setBackgroundResource(frames[frame_selection]);
                    forward_display_frame.setBackgroundResource(frames[frame_selection]);
                    back_display_frame.setBackgroundResource(frames[frame_selection - 1]);
                }
                sendFrameVariable = frame_selection;
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.viewpush));
                MyAdClass adClass = new MyAdClass();
                // The index is saved before FrameEditing starts.
                adClass.sharedPreferenceAcceptingInt(SelectFrame.this, "positionValue", sendFrameVariable);
                // With FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP, an existing
                // FrameEditing in the task is reused through onNewIntent rather than recreated,
                // and any activities above it are removed.
                startActivity(new Intent(getApplicationContext(), FrameEditing.class).addFlags(
                   Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // The transition override must come right after startActivity to apply to that
                // launch.
                overridePendingTransition(R.anim.push_down,R.anim.push_up);
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this activity by default. This line then explicitly
        // relaunches SelectPhotos with the same flags used for FrameEditing.
        startActivity(new Intent(getApplicationContext(),SelectPhotos.class).addFlags(
           Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
