/*
 * Runs the editing screen where two photos prepared on the SelectPhotos screen sit inside a
 * decorative frame, with a starting frame taken from a stored index. The user can switch frames,
 * apply one of twelve Effects filters to both photos at once, and stamp text snapshots on top.
 * onCreate wires up the frame, the photos, the effect thumbnails and the panel toggles.
 * customDialog builds the text editor; its font and colour buttons, like the effect buttons, all
 * go through the shared onClick. Its OK button turns the styled preview into a bitmap kept in bmps
 * and shown as an ImageView. Save captures save_layout through saveImage and saveMyImage and opens
 * ShareImage only when the JPEG was written, while Back asks for confirmation before returning to
 * SelectPhotos.
 */
package com.solnomex.dualframeswaterfall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for the effect buttons and the dialog's font and colour
 * buttons, and onClick tells them apart by view id.
 */
public class FrameEditing extends AppCompatActivity implements View.OnClickListener {

    /**
     * save_layout is the region captured into the saved JPEG; textrell receives the text overlay
     * ImageViews.
     */
    RelativeLayout save_layout, overlay_layout, textrell;
    ImageButton save;
    FrameLayout frame;
    HorizontalScrollView overlay, effectss;
    ImageView editing_img, cropped_img1, cropped_img2;
    SeekBar backgroundOpacityBar;
    /**
     * Frame drawables in order, indexed by selectedFrame, so a stored index must lie in 0..14 for
     * these 15 entries: 0 gives frame_1 and 14 gives frame_15.
     */
    int[] frames = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15};
    /**
     * Read once in onCreate to pick the starting frame; onFrameChange never updates it, so after a
     * change it no longer matches the frame shown.
     */
    int selectedFrame;
    /**
     * savedBitmap is static, so the last captured composite stays reachable after this activity
     * finishes; each saveImage call overwrites it.
     */
    public static Bitmap img, savedBitmap;
    private static final int IMAGE_CAPTURE = 208;
    ImageView imeff1, imeff2, imeff3, imeff4, imeff5, imeff6, imeff7, imeff8, imeff9, imeff10, imeff11, imeff12;
    public static final int pick_gallery = 188;
    /**
     * The JPEG file most recently created by saveMyImage. It is assigned before writing, so it
     * holds the new path even when the write fails.
     */
    public static File file;


    //text dialog box
    Button
            butcol1,
            butcol2,
            butcol3,
            butcol4,
            butcol5,
            butcol6,
            butcol7,
            butcol8,
            butcol9,
            butcol10,
            butcol11,
            butcol12, butcol13, butcol14, butcol15, butcol16, butcol17, butcol18, butcol19, butcol20, butcancel, butok, butco1, butco2, butco3, butco4, butco5, butco6, butco7, butco8, butco9, butco10, butco11, butco12;
    Button butcancelf, buteff;
    TextView textView, addtext;
    EditText editText, forText;
    TextView font1, font2, font3, font4, font5, font6, font7, font8, font9, font10, font11, font12, font13, font14, font15, font16, font17, font18, font19, font20;
    Bitmap txt_bp;

    /**
     * Holds one bitmap per text overlay added with OK, in the same order as myview, and the remove
     * button pops the last entry of both lists together. Because it is static, it keeps entries
     * across instances of this activity, while myview starts empty in each instance.
     */
    public static List<Bitmap> bmps = new ArrayList<>();
    /**
     * Overlay ImageViews placed in textrell, with the newest last.
     */
    List<ImageView> myview = new ArrayList<>();
    Button botoncolor;
    Dialog txt_dialog;
    /**
     * The most recent text dialog; each customDialog call replaces it and rebinds all the dialog
     * button fields.
     */
    Dialog dialog;
    /**
     * Snapshot of the text preview taken at the latest OK press.
     */
    Bitmap bp;
    int initialColor;
    public static ImageView fetchedPhoto;
    Uri selectedImage;
    Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editing_frame);

        save = findViewById(R.id.save);
        save_layout = findViewById(R.id.save_layout);
        overlay_layout = findViewById(R.id.overlay_layout);
        overlay = findViewById(R.id.overlay);


        //image view
        editing_img = findViewById(R.id.frame_img);
        effectss = findViewById(R.id.effectss);

        // The shared preference key "positionValue", read through MyAdClass, is used directly as
        // an index into frames.
        MyAdClass pref = new MyAdClass();
        selectedFrame = pref.sharedPreferenceReturningInt(this, "positionValue");
        editing_img.setBackgroundResource(frames[selectedFrame]);

        frame = findViewById(R.id.frame);
        cropped_img1 = findViewById(R.id.croppedImg1);
        cropped_img2 = findViewById(R.id.croppedImg2);

        // Both photos come from static bitmaps on SelectPhotos, so that screen must have set them
        // before this one opens; each photo gets its own MultiTouchListener.
        cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
        cropped_img1.setOnTouchListener(new MultiTouchListener());

        cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
        cropped_img2.setOnTouchListener(new MultiTouchListener());

        // All of cole1..cole13 go to onClick: cole1 applies no effect, and coleN for N from 2 to
        // 13 applies effect N-1 to both photos.
        findViewById(R.id.cole1).setOnClickListener(this);
        findViewById(R.id.cole2).setOnClickListener(this);
        findViewById(R.id.cole3).setOnClickListener(this);
        findViewById(R.id.cole4).setOnClickListener(this);
        findViewById(R.id.cole5).setOnClickListener(this);
        findViewById(R.id.cole6).setOnClickListener(this);
        findViewById(R.id.cole7).setOnClickListener(this);
        findViewById(R.id.cole8).setOnClickListener(this);
        findViewById(R.id.cole9).setOnClickListener(this);
        findViewById(R.id.cole10).setOnClickListener(this);
        findViewById(R.id.cole11).setOnClickListener(this);
        findViewById(R.id.cole12).setOnClickListener(this);
        findViewById(R.id.cole13).setOnClickListener(this);

        // Thumbnail fields are offset by one from the button ids: imeffN is view cole(N+1), so
        // cole1, the no-effect button, gets no preview. For example, imeff4 is cole5 and is
        // previewed with applyEffect4, the same effect onClick applies for cole5.
        imeff1 = findViewById(R.id.cole2);
        imeff2 = findViewById(R.id.cole3);
        imeff3 = findViewById(R.id.cole4);
        imeff4 = findViewById(R.id.cole5);
        imeff5 = findViewById(R.id.cole6);
        imeff6 = findViewById(R.id.cole7);
        imeff7 = findViewById(R.id.cole8);
        imeff8 = findViewById(R.id.cole9);
        imeff9 = findViewById(R.id.cole10);
        imeff10 = findViewById(R.id.cole11);
        imeff11 = findViewById(R.id.cole12);
        imeff12 = findViewById(R.id.cole13);

        // Every thumbnail starts from the first photo's bitmap, so each preview shows its effect
        // on that photo only.
        imeff1.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect1(imeff1);

        imeff2.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect2(imeff2);


        imeff3.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect3(imeff3);


        imeff4.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect4(imeff4);


        imeff5.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect5(imeff5);


        imeff6.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect6(imeff6);

        imeff7.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect7(imeff7);


        imeff8.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect8(imeff8);


        imeff9.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect9(imeff9);


        imeff10.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect10(imeff10);

        imeff11.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect11(imeff11);


        imeff12.setImageBitmap(SelectPhotos.frstBitmap);
        Effects.applyEffect12(imeff12);

        //text dialog
        addtext = findViewById(R.id.addtext);

        // Container that the dialog's OK button adds each new text overlay ImageView to.
        textrell = findViewById(R.id.textimg);

        // Opening the text dialog hides both option panels first.
        findViewById(R.id.adtext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlay_layout.setVisibility(View.INVISIBLE);
                effectss.setVisibility(View.INVISIBLE);
                customDialog();
            }
        });

        // Undoes only the newest text overlay: its view is hidden with GONE rather than detached
        // from textrell, and the last entries of myview and bmps are dropped together. With no
        // overlays the tap does nothing.
        findViewById(R.id.textreove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myview.size() > 0) {
                    myview.get(myview.size() - 1).setVisibility(View.GONE);
                    myview.remove(myview.size() - 1);
                    bmps.remove(bmps.size() - 1);
                }
            }
        });


        // These two toggles never leave both panels showing: opening one hides the other, and
        // tapping the open one's button again hides it.
        findViewById(R.id.overlays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlay_layout.getVisibility() == View.INVISIBLE) {
                    overlay_layout.setVisibility(View.VISIBLE);
                    effectss.setVisibility(View.INVISIBLE);
                } else {
                    overlay_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
        findViewById(R.id.showeffects).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectss.getVisibility() == View.VISIBLE) {
                    effectss.setVisibility(View.INVISIBLE);
                } else {
                    effectss.setVisibility(View.VISIBLE);
                    overlay_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Both panels are hidden before the capture. On success, ShareImage is started with
        // CLEAR_TOP and SINGLE_TOP, which reuse an existing ShareImage instance in the task and
        // drop the activities above it, and then this screen finishes.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlay_layout.setVisibility(View.INVISIBLE);
                effectss.setVisibility(View.INVISIBLE);
                // A failed save keeps the editor open, so the user can try again.
                if (saveImage()) {
                    startActivity(new Intent(getApplicationContext(), ShareImage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });

    }

    /**
     * Builds a fresh text dialog on every call, with editText as the input and textView as the
     * live preview that later becomes the overlay bitmap. Fonts and colours chosen in one dialog
     * apply only to that dialog's views. setCancelable(false) below means only the cancel or OK
     * button closes it.
     */
    public void customDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        // Window features can only be requested before content is added, so this call must stay
        // ahead of setContentView; the default window background is then replaced with a
        // transparent one.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.font_style);

        butcol1 = dialog.findViewById(R.id.col1);
        butcol2 = dialog.findViewById(R.id.col2);
        butcol3 = dialog.findViewById(R.id.col3);
        butcol4 = dialog.findViewById(R.id.col4);
        butcol5 = dialog.findViewById(R.id.col5);
        butcol6 = dialog.findViewById(R.id.col6);
        butcol7 = dialog.findViewById(R.id.col7);
        butcol8 = dialog.findViewById(R.id.col8);
        butcol9 = dialog.findViewById(R.id.col9);
        butcol10 = dialog.findViewById(R.id.col10);
        butcol11 = dialog.findViewById(R.id.col11);
        butcol12 = dialog.findViewById(R.id.col12);
        butcol13 = dialog.findViewById(R.id.col13);
        butcol14 = dialog.findViewById(R.id.col14);
        butcol15 = dialog.findViewById(R.id.col15);
        butcol16 = dialog.findViewById(R.id.col16);
        butcol17 = dialog.findViewById(R.id.col17);
        butcol18 = dialog.findViewById(R.id.col18);
        butcol19 = dialog.findViewById(R.id.col19);
        butcol20 = dialog.findViewById(R.id.col20);
        butco1 = dialog.findViewById(R.id.bcol1);
        butco2 = dialog.findViewById(R.id.bcol2);
        butco3 = dialog.findViewById(R.id.bcol3);
        butco4 = dialog.findViewById(R.id.bcol4);
        butco5 = dialog.findViewById(R.id.bcol5);
        butco6 = dialog.findViewById(R.id.bcol6);
        butco7 = dialog.findViewById(R.id.bcol7);
        butco8 = dialog.findViewById(R.id.bcol8);
        butco9 = dialog.findViewById(R.id.bcol9);
        butco10 = dialog.findViewById(R.id.bcol10);
        butco11 = dialog.findViewById(R.id.bcol11);
        butco12 = dialog.findViewById(R.id.bcol12);
        editText = dialog.findViewById(R.id.edit);
        textView = dialog.findViewById(R.id.text);
        butcancel = dialog.findViewById(R.id.cancel);
        butok = dialog.findViewById(R.id.ok);

        //font set
        butcol1.setTypeface(Typeface.createFromAsset(getAssets(), "font_21.ttf"));
        // Each font button's label is drawn in the font it applies, using the same asset file
        // onClick loads for that id: col1 shows and applies font_21.ttf. Asset lookups match file
        // names exactly, so the mixed .ttf, .TTF and .otf endings must stay as written.
        butcol2.setTypeface(Typeface.createFromAsset(getAssets(), "font_2.TTF"));
        butcol3.setTypeface(Typeface.createFromAsset(getAssets(), "font_3.otf"));
        butcol4.setTypeface(Typeface.createFromAsset(getAssets(), "font_22.ttf"));
        butcol5.setTypeface(Typeface.createFromAsset(getAssets(), "font_5.ttf"));
        butcol6.setTypeface(Typeface.createFromAsset(getAssets(), "font_6.ttf"));
        butcol7.setTypeface(Typeface.createFromAsset(getAssets(), "font_23.ttf"));
        butcol8.setTypeface(Typeface.createFromAsset(getAssets(), "font_8.ttf"));
        butcol9.setTypeface(Typeface.createFromAsset(getAssets(), "font_9.TTF"));
        butcol10.setTypeface(Typeface.createFromAsset(getAssets(), "font_24.ttf"));
        butcol11.setTypeface(Typeface.createFromAsset(getAssets(), "font_10.ttf"));
        butcol12.setTypeface(Typeface.createFromAsset(getAssets(), "font_12.ttf"));
        butcol13.setTypeface(Typeface.createFromAsset(getAssets(), "font_25.ttf"));
        butcol14.setTypeface(Typeface.createFromAsset(getAssets(), "font_14.ttf"));
        butcol15.setTypeface(Typeface.createFromAsset(getAssets(), "font_15.ttf"));
        butcol16.setTypeface(Typeface.createFromAsset(getAssets(), "font_16.ttf"));
        butcol17.setTypeface(Typeface.createFromAsset(getAssets(), "font_17.otf"));
        butcol18.setTypeface(Typeface.createFromAsset(getAssets(), "font_18.TTF"));
        butcol19.setTypeface(Typeface.createFromAsset(getAssets(), "font_19.otf"));
        butcol20.setTypeface(Typeface.createFromAsset(getAssets(), "font_20.ttf"));


        //color set
        butco8.setBackgroundColor(Color.GRAY);
        // Each colour button is filled with the colour onClick applies for its id; for example,
        // bcol6 shows col1_pink_50, and tapping it sets that text colour.
        butco9.setBackgroundColor(Color.BLACK);
        butco10.setBackgroundColor(Color.WHITE);
        butco11.setBackgroundColor(Color.YELLOW);
        butco12.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        butco6.setBackgroundColor(getResources().getColor(R.color.col1_pink_50));
        butco7.setBackgroundColor(getResources().getColor(R.color.col2_purple_50));
        butco1.setBackgroundColor(getResources().getColor(R.color.col3_indigo_50));
        butco2.setBackgroundColor(getResources().getColor(R.color.col4_blue_50));
        butco3.setBackgroundColor(getResources().getColor(R.color.col5_teal_A700));
        butco4.setBackgroundColor(getResources().getColor(R.color.col6_lime_A700));
        butco5.setBackgroundColor(getResources().getColor(R.color.col7_amber_A700));


        //click listener
        butcancel.setOnClickListener(this);
        editText.setOnClickListener(this);
        butcol1.setOnClickListener(this);
        butcol2.setOnClickListener(this);
        butcol3.setOnClickListener(this);
        butcol4.setOnClickListener(this);
        butcol5.setOnClickListener(this);
        butcol6.setOnClickListener(this);
        butcol7.setOnClickListener(this);
        butcol8.setOnClickListener(this);
        butcol9.setOnClickListener(this);
        butcol10.setOnClickListener(this);
        butcol11.setOnClickListener(this);
        butcol12.setOnClickListener(this);
        butcol13.setOnClickListener(this);
        butcol14.setOnClickListener(this);
        butcol15.setOnClickListener(this);
        butcol16.setOnClickListener(this);
        butcol17.setOnClickListener(this);
        butcol18.setOnClickListener(this);
        butcol19.setOnClickListener(this);
        butcol20.setOnClickListener(this);
        butco1.setOnClickListener(this);
        butco2.setOnClickListener(this);
        butco3.setOnClickListener(this);
        butco4.setOnClickListener(this);
        butco5.setOnClickListener(this);
        butco6.setOnClickListener(this);
        butco7.setOnClickListener(this);
        butco8.setOnClickListener(this);
        butco9.setOnClickListener(this);
        butco10.setOnClickListener(this);
        butco11.setOnClickListener(this);
        butco12.setOnClickListener(this);
        // The listeners set below on cancel and ok replace this one and the one set on cancel
        // above, since a view keeps a single click listener; onClick has no branch for those ids.
        butok.setOnClickListener(this);


        // Keeps the preview in step with the input: afterTextChanged copies the text into
        // textView, and onTextChanged shrinks the preview font as the text grows. With 25
        // characters the size becomes 30; with 600, the first check sets 30 and the second sets
        // 10; with 1200, it becomes 30 and then 9. With 20 characters or fewer the size is left as
        // it was.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 20) {
                    textView.setTextSize(30);
                    textView.setText(textView.getText().toString());
                } else if (s.toString().length() > 500) {
                    textView.setTextSize(20);
                }
                if (s.toString().length() >= 500 && s.toString().length() <= 1000) {
                    textView.setTextSize(10);
                } else if (s.toString().length() >= 1001) {
                    textView.setTextSize(9);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                textView.setText(s.toString());
            }
        });


        // Closes the dialog without adding anything; the next customDialog call starts from newly
        // inflated views.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text adds no bitmap and places nothing.
                if (textView.getText() != null && textView.getText().toString().trim().length() > 0) {
                    // The preview is rendered through its drawing cache and copied with
                    // createBitmap before the cache is disabled, because disabling the cache
                    // releases its bitmap. The copy is what goes into bmps and onto the screen.
                    textView.setDrawingCacheEnabled(true);
                    textView.buildDrawingCache(true);
                    bp = Bitmap.createBitmap(textView.getDrawingCache());

                    bmps.add(bp);
                    textView.setDrawingCacheEnabled(false);

                    // The overlay is centred in textrell with a 40 px left margin and a 300 px
                    // maximum width and height, and it gets its own MultiTouchListener1. It is
                    // added to myview right after bp goes into bmps, so both lists stay the same
                    // length.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.leftMargin = 40;

                    ImageView imageView = new ImageView(FrameEditing.this);
                    imageView.setLayoutParams(params);
                    imageView.setMaxHeight(300);
                    imageView.setMaxWidth(300);
                    imageView.setImageBitmap(bp);
                    textrell.addView(imageView);
                    myview.add(imageView);
                    imageView.setOnTouchListener(new MultiTouchListener1());
                }

                // The dialog closes on OK whether or not an overlay was added.
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Dispatches by view id across three groups. col1..col20 set a font and bcol1..bcol12 set a
     * colour, each on both the input and the preview, so the captured bitmap carries the choice.
     * cole1..cole13 set a photo effect. Any other id changes nothing. Typefaces are loaded from
     * assets again on every tap.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.col1) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_21.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_21.ttf"));
        } else if (id == R.id.col2) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_2.TTF"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_2.TTF"));

        } else if (id == R.id.col3) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_3.otf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_3.otf"));

        } else if (id == R.id.col4) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_22.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_22.ttf"));

        } else if (id == R.id.col5) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_5.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_5.ttf"));

        } else if (id == R.id.col6) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_6.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_6.ttf"));

        } else if (id == R.id.col7) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_23.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_23.ttf"));

        } else if (id == R.id.col8) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_8.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_8.ttf"));

        } else if (id == R.id.col9) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_9.TTF"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_9.TTF"));

        } else if (id == R.id.col10) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_24.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_24.ttf"));

        } else if (id == R.id.col11) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_10.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_10.ttf"));

        } else if (id == R.id.col12) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_12.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_12.ttf"));

        } else if (id == R.id.col13) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_25.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_25.ttf"));

        } else if (id == R.id.col14) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_14.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_14.ttf"));

        } else if (id == R.id.col15) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_15.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_15.ttf"));

        } else if (id == R.id.col16) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_16.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_16.ttf"));

        } else if (id == R.id.col17) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_17.otf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_17.otf"));

        } else if (id == R.id.col18) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_18.TTF"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_18.TTF"));

        } else if (id == R.id.col19) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_19.otf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_19.otf"));

        } else if (id == R.id.col20) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font_20.ttf"));
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "font_20.ttf"));
        }
        ///colors
        else if (id == R.id.bcol1) {
            // Only textView's appearance is captured when OK is pressed; editText is styled the
            // same so the input matches what will be stamped.
            editText.setTextColor(getResources().getColor(R.color.col3_indigo_50));
            textView.setTextColor(getResources().getColor(R.color.col3_indigo_50));

        } else if (id == R.id.bcol2) {
            editText.setTextColor(getResources().getColor(R.color.col4_blue_50));
            textView.setTextColor(getResources().getColor(R.color.col4_blue_50));


        } else if (id == R.id.bcol3) {
            editText.setTextColor(getResources().getColor(R.color.col5_teal_A700));
            textView.setTextColor(getResources().getColor(R.color.col5_teal_A700));


        } else if (id == R.id.bcol4) {
            editText.setTextColor(getResources().getColor(R.color.col6_lime_A700));
            textView.setTextColor(getResources().getColor(R.color.col6_lime_A700));

        } else if (id == R.id.bcol5) {
            editText.setTextColor(getResources().getColor(R.color.col7_amber_A700));
            textView.setTextColor(getResources().getColor(R.color.col7_amber_A700));

        } else if (id == R.id.bcol6) {
            editText.setTextColor(getResources().getColor(R.color.col1_pink_50));
            textView.setTextColor(getResources().getColor(R.color.col1_pink_50));

        } else if (id == R.id.bcol7) {
            editText.setTextColor(getResources().getColor(R.color.col2_purple_50));
            textView.setTextColor(getResources().getColor(R.color.col2_purple_50));


        } else if (id == R.id.bcol8) {
            editText.setTextColor(Color.GRAY);
            textView.setTextColor(Color.GRAY);


        } else if (id == R.id.bcol9) {
            editText.setTextColor(Color.BLACK);
            textView.setTextColor(Color.BLACK);
        } else if (id == R.id.bcol10) {
            editText.setTextColor(Color.WHITE);
            textView.setTextColor(Color.WHITE);
        } else if (id == R.id.bcol11) {
            editText.setTextColor(Color.YELLOW);
            textView.setTextColor(Color.YELLOW);
        } else if (id == R.id.bcol12) {
            editText.setTextColor(getResources().getColor(R.color.colorPrimary));
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // effects on both photos, each starting from the original bitmaps
        else if (id == R.id.cole1) {
            // Both photos always receive the same effect, so these buttons cannot style one photo
            // differently from the other.
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffectNone(cropped_img1);
            Effects.applyEffectNone(cropped_img2);
        } else if (id == R.id.cole2) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect1(cropped_img1);
            Effects.applyEffect1(cropped_img2);
        } else if (id == R.id.cole3) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect2(cropped_img1);
            Effects.applyEffect2(cropped_img2);
        } else if (id == R.id.cole4) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect3(cropped_img1);
            Effects.applyEffect3(cropped_img2);
        } else if (id == R.id.cole5) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect4(cropped_img1);
            Effects.applyEffect4(cropped_img2);
        } else if (id == R.id.cole6) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect5(cropped_img1);
            Effects.applyEffect5(cropped_img2);
        } else if (id == R.id.cole7) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect6(cropped_img1);
            Effects.applyEffect6(cropped_img2);
        } else if (id == R.id.cole8) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect7(cropped_img1);
            Effects.applyEffect7(cropped_img2);
        } else if (id == R.id.cole9) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect8(cropped_img1);
            Effects.applyEffect8(cropped_img2);
        } else if (id == R.id.cole10) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect9(cropped_img1);
            Effects.applyEffect9(cropped_img2);
        } else if (id == R.id.cole11) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect10(cropped_img1);
            Effects.applyEffect10(cropped_img2);
        } else if (id == R.id.cole12) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect11(cropped_img1);
            Effects.applyEffect11(cropped_img2);
        } else if (id == R.id.cole13) {
            cropped_img1.setImageBitmap(SelectPhotos.frstBitmap);
            cropped_img2.setImageBitmap(SelectPhotos.scndBitmap);
            Effects.applyEffect12(cropped_img1);
            Effects.applyEffect12(cropped_img2);
        }

    }


    /**
     * Sets the frame background for overlay1..overlay10, leaving the current frame for any other
     * id. The branch order has no effect because each id matches at most one branch.
     */
    public void onFrameChange(View v) {
        int id = v.getId();
        if (id == R.id.overlay1) {
            editing_img.setBackgroundResource(R.drawable.frame_1);
        } else if (id == R.id.overlay10) {
            editing_img.setBackgroundResource(R.drawable.frame_10);
        } else if (id == R.id.overlay2) {
            editing_img.setBackgroundResource(R.drawable.frame_2);
        } else if (id == R.id.overlay3) {
            editing_img.setBackgroundResource(R.drawable.frame_3);
        } else if (id == R.id.overlay4) {
            editing_img.setBackgroundResource(R.drawable.frame_4);
        } else if (id == R.id.overlay5) {
            editing_img.setBackgroundResource(R.drawable.frame_5);
        } else if (id == R.id.overlay6) {
            editing_img.setBackgroundResource(R.drawable.frame_6);
        } else if (id == R.id.overlay7) {
            editing_img.setBackgroundResource(R.drawable.frame_7);
        } else if (id == R.id.overlay8) {
            editing_img.setBackgroundResource(R.drawable.frame_8);
        } else if (id == R.id.overlay9) {
            editing_img.setBackgroundResource(R.drawable.frame_9);
        }
    }

    /**
     * Captures save_layout as it is drawn on screen and writes that bitmap to storage through
     * saveMyImage, and returns whether the image was saved.
     */
    public boolean saveImage() {
        // Captures whatever is currently drawn inside save_layout. As with the text snapshot, the
        // cache is copied before it is disabled, and the copy is also kept in the static
        // savedBitmap.
        save_layout.setDrawingCacheEnabled(true);
        savedBitmap = Bitmap.createBitmap(save_layout.getDrawingCache());
        save_layout.setDrawingCacheEnabled(false);
        return saveMyImage(savedBitmap);
    }

    /**
     * Writes bm as a JPEG into a folder under external storage, announces it with a toast and
     * registers it with MediaStore. The file is kept in the static file field. Returns whether the
     * JPEG was written; when the folder or the file cannot be written, the toast says so.
     */
    private boolean saveMyImage(Bitmap bm) {
        // The folder sits at the root of external storage and is named after the app_name string.
        // If mkdir cannot create it, opening the stream below throws and the catch leaves saved
        // false.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + getString(R.string.app_name));

        if (!myDir.exists()) {
            myDir.mkdir();
        }
        // The file name comes from the millisecond clock; a clock reading of 123456 gives
        // Image123456.jpg.
        String fname = "Image" + System.currentTimeMillis() + ".jpg";
        file = new File(myDir, fname);

        // Set once the JPEG is written; a failure to register it with MediaStore below does not
        // undo the save.
        boolean saved = false;
        try {
            OutputStream out = new FileOutputStream(file);
            // compress writes at quality 90 out of 100, and its return value alone decides the
            // "Image saved" toast and the result of this method.
            saved = bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (saved) {
                Toast.makeText(getApplicationContext(), "Image saved", Toast.LENGTH_SHORT).show();
            }
            out.flush();
            out.close();
            //give access to gallery app
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);
        } catch (Exception e) {
        }
        // Covers both a false return from compress and an exception thrown before compress
        // returned.
        if (!saved) {
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
        }
        return saved;
    }


    /**
     * Asks before leaving: yes runs goBack, while "stay here" has a null listener, so the dialog
     * just closes and editing continues.
     */
    private void onBackDialog() {
        new AlertDialog.Builder(FrameEditing.this, R.style.Theme_MovieMaker_AlertDialog)
                .setTitle(R.string.app_name)
                .setMessage(R.string.are_you_sure_your)
                .setPositiveButton(R.string.yes_cap, new goBack())
                .setNegativeButton(R.string.stay_here, null)
                .create()
                .show();
    }

    /**
     * Back never leaves this screen directly; the confirmation dialog decides.
     */
    @Override
    public void onBackPressed() {
        onBackDialog();
    }

    /**
     * Returns to SelectPhotos with CLEAR_TOP and SINGLE_TOP, so an existing SelectPhotos instance
     * in the task is brought forward instead of a new one being created, and then this activity
     * finishes. Nothing is saved on this path.
     */
    class goBack implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            startActivity(new Intent(getApplicationContext(), SelectPhotos.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }


    public void textColors() {

    }

}
