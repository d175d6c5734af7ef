/*
 * Robolectric tests that drive the editor through its real entry: SelectPhotos' static bitmaps are
 * filled, SelectFrame picks the second frame, and its OK intent builds FrameEditing. The tests
 * then check moving and scaling photos, effect previews and how effects apply, the frame and
 * effect strips, placing, sizing and removing text, saving and sharing, and the back dialog. Pixel
 * checks render save_layout or a view to a bitmap and read it at a point found by centre. Gestures
 * are synthesized by touch.
 */
package com.solnomex.dualframeswaterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

/** The editor opened by SelectFrame's OK on two photos, then save and share. */
@RunWith(RobolectricTestRunner.class)
public class FrameEditingTest {

    /** Photo 1 is orange above and dark blue below; photo 2 is green. */
    private static final int ORANGE = Color.rgb(200, 120, 60), DARK_BLUE = Color.rgb(40, 60, 90), GREEN = Color.rgb(30, 160, 40);

    private FrameEditing editor;

    @Before
    public void openEditorOnTheSecondFrame() {
        // bmps is static and keeps placed-text bitmaps across tests, so it is emptied before each
        // editor starts.
        FrameEditing.bmps.clear();
        SelectPhotos.frstBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        SelectPhotos.frstBitmap.eraseColor(DARK_BLUE);
        Canvas top = new Canvas(SelectPhotos.frstBitmap);
        // Clipping to rows 0 to 39 paints only the top half orange, so a quarter-height sample
        // sees orange and a three-quarter-height one sees dark blue.
        top.clipRect(0, 0, 80, 40);
        top.drawColor(ORANGE);
        SelectPhotos.scndBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        SelectPhotos.scndBitmap.eraseColor(GREEN);
        SelectFrame chooser = Robolectric.buildActivity(SelectFrame.class).setup().get();
        // One forward step selects frame index 1, which the editor shows as frame_2.
        chooser.forward_frame.performClick();
        chooser.ok.performClick();
        // visible() attaches and lays out the activity, which draw and getLocationInWindow need
        // for the pixel checks.
        editor = Robolectric.buildActivity(FrameEditing.class, shadowOf(chooser).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void showsThePhotosInTheFrameAndMovesAndScalesThem() {
        assertEquals(R.drawable.frame_2, shadowOf(editor.editing_img.getBackground()).getCreatedFromResId());
        Bitmap screen = render(editor.save_layout);
        // Part 4 samples a quarter of the way down photo 1, inside its orange half. Photo 2 is
        // green everywhere, so its middle is sampled.
        assertEquals(ORANGE, centre(screen, editor.cropped_img1, 4));
        assertEquals(GREEN, centre(screen, editor.cropped_img2, 2));

        ImageView photo = editor.cropped_img1;
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        // A move from (10, 10) to (40, 30) shifts the photo by 30 and 20.
        touch(photo, MotionEvent.ACTION_MOVE, 40, 30);
        touch(photo, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        // The pointer index shifted into the action says that pointer 1 went down, and fingers 20
        // apart set the start spacing.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        // The spacing grows to 40, so the scale is 1 * 40 / 20 = 2, and two-finger moves leave the
        // translation at 30.
        touch(photo, MotionEvent.ACTION_MOVE, 10, 10, 50, 10);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(30, photo.getTranslationX(), 0.01);
        // The second finger stays after the first one lifts: its next move only starts the drag.
        touch(photo, MotionEvent.ACTION_POINTER_UP, 10, 10, 50, 10);
        // After the pointer-up cleared the position, this move only records it. The next move to
        // 60 adds 10, which makes 40.
        touch(photo, MotionEvent.ACTION_MOVE, 50, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 60, 10);
        assertEquals(40, photo.getTranslationX(), 0.01);
    }

    @Test
    public void effectsPreviewOnPhotoOneAndApplyToBothFromTheOriginals() {
        Set<String> previews = new HashSet<>();
        // Each thumbnail previews an effect on photo 1. None may keep the orange top, and the
        // twelve upper/lower pixel pairs must all differ.
        for (ImageView thumbnail : new ImageView[]{editor.imeff1, editor.imeff2, editor.imeff3, editor.imeff4, editor.imeff5,
                editor.imeff6, editor.imeff7, editor.imeff8, editor.imeff9, editor.imeff10, editor.imeff11, editor.imeff12}) {
            Bitmap preview = render(thumbnail);
            int upper = preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 4);
            int lower = preview.getPixel(preview.getWidth() / 2, preview.getHeight() * 3 / 4);
            assertNotEquals(ORANGE, upper);
            previews.add(upper + "/" + lower);
        }
        assertEquals(12, previews.size());

        editor.findViewById(R.id.showeffects).performClick();
        // Clicking cole3 and then cole4 leaves only the second effect, applied to both photos from
        // their originals. Green (30, 160, 40) becomes its negative (225, 95, 215), and photo 1
        // matches the negative preview.
        editor.findViewById(R.id.cole3).performClick();
        editor.findViewById(R.id.cole4).performClick();
        Bitmap negative = render(editor.imeff3);
        Bitmap screen = render(editor.save_layout);
        assertClose(negative.getPixel(negative.getWidth() / 2, 2), centre(screen, editor.cropped_img1, 4));
        assertClose(Color.rgb(225, 95, 215), centre(screen, editor.cropped_img2, 2));
        // The bitmap in the view is still the original, so effects change only how it is drawn.
        assertSame(SelectPhotos.frstBitmap, ((BitmapDrawable) editor.cropped_img1.getDrawable()).getBitmap());

        // cole1 removes the effect, and the exact original colours return.
        editor.findViewById(R.id.cole1).performClick();
        screen = render(editor.save_layout);
        assertEquals(ORANGE, centre(screen, editor.cropped_img1, 4));
        assertEquals(GREEN, centre(screen, editor.cropped_img2, 2));
    }

    @Test
    public void stripsToggleAndHideEachOtherAndTheFramesStripChangesTheFrame() {
        View frames = editor.overlay_layout, effects = editor.effectss;
        // Both strips start hidden. Showing one hides the other, and tapping its own button again
        // hides it.
        assertEquals(View.INVISIBLE, frames.getVisibility());
        assertEquals(View.INVISIBLE, effects.getVisibility());
        editor.findViewById(R.id.overlays).performClick();
        assertEquals(View.VISIBLE, frames.getVisibility());
        editor.findViewById(R.id.showeffects).performClick();
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.INVISIBLE, frames.getVisibility());
        editor.findViewById(R.id.overlays).performClick();
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertEquals(View.INVISIBLE, effects.getVisibility());
        editor.findViewById(R.id.overlays).performClick();
        assertEquals(View.INVISIBLE, frames.getVisibility());
        editor.findViewById(R.id.showeffects).performClick();
        editor.findViewById(R.id.showeffects).performClick();
        assertEquals(View.INVISIBLE, effects.getVisibility());

        // A frame in the strip replaces the editor's frame background, so overlay7 gives frame_7.
        editor.findViewById(R.id.overlay7).performClick();
        assertEquals(R.drawable.frame_7, shadowOf(editor.editing_img.getBackground()).getCreatedFromResId());
        editor.findViewById(R.id.overlay10).performClick();
        assertEquals(R.drawable.frame_10, shadowOf(editor.editing_img.getBackground()).getCreatedFromResId());
    }

    @Test
    public void placesStyledTextThatMovesAndBlankOrCancelPlacesNothing() {
        openTextDialog();
        Typeface before = editor.textView.getTypeface();
        // butcol3 changes the preview typeface, and butco11 changes its colour to yellow.
        editor.butcol3.performClick();
        assertNotEquals(before, editor.textView.getTypeface());
        editor.butco11.performClick();
        assertEquals(Color.YELLOW, editor.textView.getCurrentTextColor());
        editor.editText.setText("Hello");
        // Idling the main looper lets the preview catch up with the typed text before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", editor.textView.getText().toString());
        // OK closes the dialog and adds one ImageView to textrell, holding a bitmap of the text in
        // its yellow colour.
        editor.butok.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, editor.textrell.getChildCount());
        ImageView text = (ImageView) editor.textrell.getChildAt(0);
        assertTrue(hasColour(((BitmapDrawable) text.getDrawable()).getBitmap(), Color.YELLOW));
        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        touch(text, MotionEvent.ACTION_MOVE, 25, 5);
        // The placed text drags like a photo, here 20 pixels to the right.
        assertEquals(20, text.getTranslationX(), 0.01);

        // Blank text and a cancelled dialog both leave a single placed text and a single entry in
        // bmps.
        placeText("   ");
        openTextDialog();
        editor.editText.setText("Not placed");
        editor.butcancel.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, editor.textrell.getChildCount());
        assertEquals(1, FrameEditing.bmps.size());
    }

    @Test
    public void previewTextSizeFollowsTheLengthRules() {
        openTextDialog();
        float start = editor.textView.getTextSize();
        // Up to 20 characters keep the starting size; 21 set 30, 500 and 1000 set 10, and 1001 set
        // 9.
        editor.editText.setText(letters(20));
        assertEquals(start, editor.textView.getTextSize(), 0.01);
        editor.editText.setText(letters(21));
        assertEquals(30, editor.textView.getTextSize(), 0.01);
        editor.editText.setText(letters(500));
        assertEquals(10, editor.textView.getTextSize(), 0.01);
        editor.editText.setText(letters(1000));
        assertEquals(10, editor.textView.getTextSize(), 0.01);
        editor.editText.setText(letters(1001));
        assertEquals(9, editor.textView.getTextSize(), 0.01);
    }

    @Test
    public void removeTakesTheLatestTextAwayAndDoesNothingWithNone() {
        // With no text placed, remove changes nothing.
        editor.findViewById(R.id.textreove).performClick();
        assertEquals(0, editor.textrell.getChildCount());
        placeText("one");
        placeText("two");
        ImageView first = editor.myview.get(0), second = editor.myview.get(1);
        // Remove hides the newest text with GONE and drops its bitmap from bmps, leaving the first
        // text and its bitmap in place.
        editor.findViewById(R.id.textreove).performClick();
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(1, FrameEditing.bmps.size());
        assertSame(((BitmapDrawable) first.getDrawable()).getBitmap(), FrameEditing.bmps.get(0));
    }

    @Test
    public void saveWritesTheJpegInTheAppFolderAndShareSendsItButAFailedSaveStays() throws Exception {
        placeText("Hi");
        // A plain file with the folder's name keeps the folder from being created, so the first
        // save fails: a toast appears, the editor does not finish and ShareImage does not start.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Dual Frames Waterfall");
        assertTrue(blocker.createNewFile());
        editor.save.performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(blocker.delete());
        editor.save.performClick();

        // The JPEG lands as Image<digits>.jpg in that folder, as wide as save_layout. JPEG
        // compression shifts colours, so they are compared within 8 per channel.
        File file = FrameEditing.file;
        assertEquals(blocker, file.getParentFile());
        assertTrue(file.getName().matches("Image\\d+\\.jpg"));
        Bitmap jpeg;
        try (FileInputStream in = new FileInputStream(file)) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        assertEquals(editor.save_layout.getWidth(), jpeg.getWidth());
        assertClose(ORANGE, centre(jpeg, editor.cropped_img1, 4));
        assertClose(GREEN, centre(jpeg, editor.cropped_img2, 2));
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // The save also inserts a MediaStore row whose DATA is the file's path, then finishes and
        // starts ShareImage.
        ContentValues inserted = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(file.getPath(), inserted.getAsString(MediaStore.Images.Media.DATA));
        assertTrue(editor.isFinishing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), next.getComponent().getClassName());

        // ShareImage shows the same bitmap object that the save kept, and shares the file through
        // a chooser around an image/jpeg ACTION_SEND.
        ShareImage share = Robolectric.buildActivity(ShareImage.class, next).setup().get();
        assertSame(FrameEditing.savedBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.saved_image)).getDrawable()).getBitmap());
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backAsksAndOnlyYesLeavesTheEditor() {
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.are_you_sure_your), shadowOf(dialog).getMessage());
        // No dismisses the dialog and leaves the editor running, and idling the looper lets the
        // dismissal happen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.onBackPressed();
        // Yes finishes the editor and returns to SelectPhotos.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(SelectPhotos.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    private void openTextDialog() {
        editor.findViewById(R.id.adtext).performClick();
        // The idle lets the dialog show before its views are used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void placeText(String text) {
        openTextDialog();
        editor.editText.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        editor.butok.performClick();
    }

    private static String letters(int count) {
        // A new char array holds '\0' characters, so replacing them yields count copies of 'a'.
        return new String(new char[count]).replace('\0', 'a');
    }

    private static Bitmap render(View view) {
        // The bitmap matches the view's laid-out size, so a view with zero width or height cannot
        // be rendered here.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The pixel of screen (drawn from save_layout) at the middle of the view, at 1/part of its height. */
    private int centre(Bitmap screen, View view, int part) {
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        editor.save_layout.getLocationInWindow(origin);
        // Subtracting save_layout's own window offset maps the view's point into the rendered
        // bitmap.
        return screen.getPixel(at[0] - origin[0] + view.getWidth() / 2, at[1] - origin[1] + view.getHeight() / part);
    }

    private static void assertClose(int expected, int actual) {
        // Each channel may differ by at most 7, and the failure message shows the actual colour in
        // hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    private static boolean hasColour(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // The match is exact, so antialiased edges don't count, and one exact pixel is
                // enough.
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Sends a touch with one pointer per x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // Pointer ids follow their order from 0 to count - 1, so pointer index and id agree.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with precision 1 and zero meta, button, device,
        // edge, source and flags fields.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
