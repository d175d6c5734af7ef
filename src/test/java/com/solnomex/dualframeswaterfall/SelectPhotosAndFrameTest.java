/*
 * Robolectric tests of the first two screens. Gallery picks are answered with generated PNG files.
 * SelectFrame's arrows are checked through the drawable ids behind its three previews. OK is
 * followed into FrameEditing to see that the stored frame is used.
 */
package com.solnomex.dualframeswaterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Pick the photos, browse the frames, choose one, and go back. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotosAndFrameTest {

    @Before
    public void noPhotos() {
        // The photo fields are static and outlive each test, so they are cleared to start with
        // nothing picked.
        SelectPhotos.frstBitmap = null;
        SelectPhotos.scndBitmap = null;
    }

    @Test
    public void picksTwoPhotosFromTheGalleryAndNextOpensSelectFrameOnlyThen() throws Exception {
        SelectPhotos activity = Robolectric.buildActivity(SelectPhotos.class).setup().get();
        pick(activity, R.id.first_photo, 0xFFFF0000);

        // With only one photo, Next shows the toast and starts nothing.
        activity.findViewById(R.id.next).performClick();
        assertEquals("Please select two photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        pick(activity, R.id.second_photo, 0xFF0000FF);
        // The decoded PNG keeps its colour, and the same bitmap object is shown in the tapped
        // view.
        assertEquals(0xFFFF0000, SelectPhotos.frstBitmap.getPixel(0, 0));
        assertEquals(0xFF0000FF, SelectPhotos.scndBitmap.getPixel(0, 0));
        assertSame(SelectPhotos.frstBitmap, shown(activity.findViewById(R.id.first_photo)));
        assertSame(SelectPhotos.scndBitmap, shown(activity.findViewById(R.id.second_photo)));

        activity.findViewById(R.id.next).performClick();
        assertEquals(SelectFrame.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void arrowsStepThroughTheFramesAndStopAtTheFirstAndTheLast() {
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        assertEquals("Select Frame", ShadowToast.getTextOfLatestToast());
        // At the start frame 0 is shown, the back preview is empty and the forward preview shows
        // frame 1.
        assertPreviews(activity, 0, -1, 1);

        // Back at the first frame keeps index 0 but still animates the arrow.
        activity.back_frame.performClick();
        assertEquals(0, activity.frame_selection);
        assertPreviews(activity, 0, -1, 1);
        assertTrue(activity.back_frame.getAnimation() != null);

        activity.forward_frame.performClick();
        assertPreviews(activity, 1, 0, 2);
        // Fourteen forward taps reach index 14, the last frame. The forward preview still shows 13
        // until one more tap, which keeps the index and shows 14 there.
        for (int i = 0; i < 13; i++) {
            activity.forward_frame.performClick();
        }
        assertEquals(14, activity.frame_selection);
        assertPreviews(activity, 14, 13, 13);
        activity.forward_frame.performClick();
        assertEquals(14, activity.frame_selection);
        assertPreviews(activity, 14, 13, 14);

        // One step back sets sendFrameVariable to 13 and shows 12 and 14 beside it.
        activity.back_frame.performClick();
        assertEquals(13, activity.sendFrameVariable);
        assertPreviews(activity, 13, 12, 14);
    }

    @Test
    public void okStoresTheFrameAndOpensTheEditorOnIt() {
        SelectPhotos.frstBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        SelectPhotos.scndBitmap = SelectPhotos.frstBitmap;
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        activity.forward_frame.performClick();
        activity.forward_frame.performClick();
        // Two forward taps select index 2, which is stored as positionValue 2, and the editor
        // shows frame_3 for it.
        activity.ok.performClick();

        assertEquals(2, new MyAdClass().sharedPreferenceReturningInt(activity, "positionValue"));
        assertTrue(activity.isFinishing());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        FrameEditing editing = Robolectric.buildActivity(FrameEditing.class, editor).setup().get();
        assertEquals(R.drawable.frame_3, shadowOf(editing.editing_img.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backReturnsToSelectPhotos() {
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back finishes the chooser and starts SelectPhotos explicitly.
        assertEquals(SelectPhotos.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Frame indexes of the large, back and forward previews; -1 for none. */
    private static void assertPreviews(SelectFrame activity, int large, int back, int forward) {
        // frames maps an index to a drawable id, which is compared with the id the background was
        // created from.
        assertEquals(activity.frames[large], shadowOf(activity.frame_relative_background.getBackground()).getCreatedFromResId());
        if (back < 0) {
            // An index of -1 means the back preview has no background at all.
            assertNull(activity.back_display_frame.getBackground());
        } else {
            assertEquals(activity.frames[back], shadowOf(activity.back_display_frame.getBackground()).getCreatedFromResId());
        }
        assertEquals(activity.frames[forward], shadowOf(activity.forward_display_frame.getBackground()).getCreatedFromResId());
    }

    /** Taps the photo view and answers the gallery with a photo of one colour. */
    private static void pick(SelectPhotos activity, int viewId, int colour) throws Exception {
        activity.findViewById(viewId).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        // The file name comes from the view id, so the two picks use separate files.
        File file = new File(activity.getCacheDir(), viewId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with a file Uri to SelectPhotos' onActivityResult, as the gallery
        // would.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }
}
