/*
 * Each effect builds a 4x5 ColorMatrix and sets it as the view's colour filter, so only the
 * drawing changes and the bitmap keeps its pixels. Since a view holds one filter, a new effect
 * always starts from the original image.
 */
package com.solnomex.dualframeswaterfall;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The twelve photo effects: each draws the view's current image through a colour matrix, which
 * replaces the matrix of an earlier effect. applyEffectNone draws the image as it is.
 */
public class Effects {

    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives every channel the same weighted sum of red, green and blue, which
        // turns each pixel grey.
        matrix.setSaturation(0);
        apply(view, matrix);
    }

    /** Sepia: grey, then tinted brown. */
    public static void applyEffect2(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.85f, 0.6f, 1f);
        // postConcat applies the tint after the grey step, so grey 200 becomes red 200, green 170
        // and blue 120.
        matrix.postConcat(tint);
        apply(view, matrix);
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself: orange (200, 120, 60) turns into (55, 135, 195).
        apply(view, -1, -1, -1, 255);
    }

    /** Brighter. */
    public static void applyEffect4(ImageView view) {
        // Adds 70 and clamps at 255: red 200 becomes 255 and blue 60 becomes 130.
        apply(view, 1, 1, 1, 70);
    }

    /** Darker. */
    public static void applyEffect5(ImageView view) {
        apply(view, 0.5f, 0.5f, 0.5f, 0);
    }

    /** Strong contrast. */
    public static void applyEffect6(ImageView view) {
        // Scales by 1.8 and subtracts 100: 40 falls to 0 after clamping, and 120 becomes 116.
        apply(view, 1.8f, 1.8f, 1.8f, -100);
    }

    /** Vivid colours. */
    public static void applyEffect7(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(2.5f);
        apply(view, matrix);
    }

    /** Cold: less red, more blue. */
    public static void applyEffect8(ImageView view) {
        apply(view, 0.6f, 0.9f, 1.4f, 0);
    }

    /** Warm: more red, less blue. */
    public static void applyEffect9(ImageView view) {
        apply(view, 1.4f, 1f, 0.6f, 0);
    }

    /** Channels turned round: red shows blue's value, green red's and blue green's. */
    public static void applyEffect10(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Night vision: grey in the green channel only. */
    public static void applyEffect11(ImageView view) {
        // Orange (200, 120, 60) gives green about 137, with red and blue at 0.
        apply(view, new ColorMatrix(new float[]{
                0, 0, 0, 0, 0,
                0.3f, 0.59f, 0.11f, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Hard black and white: grey with doubled contrast. */
    public static void applyEffect12(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix contrast = new ColorMatrix(new float[]{
                2, 0, 0, 0, -128,
                0, 2, 0, 0, -128,
                0, 0, 2, 0, -128,
                0, 0, 0, 1, 0});
        // Each grey value v becomes 2v - 128: 100 turns into 72, and values from 192 up clamp at
        // 255.
        matrix.postConcat(contrast);
        apply(view, matrix);
    }

    /** Multiplies red, green and blue by their factors and adds offset (0..255) to each. */
    private static void apply(ImageView view, float red, float green, float blue, float offset) {
        // Each row gives one output channel as weights of R, G, B and A plus the offset, and the
        // alpha row passes alpha through.
        apply(view, new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0}));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
