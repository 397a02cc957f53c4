/*
 * Builds colour state lists and drawables in code, so views can be styled without XML resources.
 * Both state-aware builders share the four state arrays and list the states in the same order,
 * pressed, focused, disabled, then normal. The view system takes the first entry whose states
 * match, so the empty normal entry has to stay last. The gradient and shape builders return plain
 * ShapeDrawables whose paint is set once when they are built.
 */
package com.unionpay.mobile.android.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.Paint;

/**
 * Colour state lists and drawables built in code.
 */
public final class ColorUtils {

    /**
     * Each array is a state spec; only views in the pressed state match it.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] FOCUSED = {android.R.attr.state_focused};
    /**
     * A negative attribute matches when the state is absent, so this entry matches views that are
     * not enabled.
     */
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    /**
     * The empty spec matches every state, so any entry placed after it would never be reached.
     */
    private static final int[] NORMAL = {};

    /** Normal and pressed colours. */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        // Pressed is listed first so that a pressed view takes the pressed colour rather than the
        // catch-all normal one.
        return new ColorStateList(new int[][] {PRESSED, NORMAL}, new int[] {pressed, normal});
    }

    /** Normal, pressed, focused and disabled colours. */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int disabled) {
        // Example: a view that is both pressed and focused gets the pressed colour, because
        // PRESSED is checked before FOCUSED.
        return new ColorStateList(new int[][] {PRESSED, FOCUSED, DISABLED, NORMAL},
                new int[] {pressed, focused, disabled, normal});
    }

    /**
     * Same four-colour list under another name.
     */
    public static ColorStateList stateColors(int normal, int pressed, int focused, int disabled) {
        return createColorStateList(normal, pressed, focused, disabled);
    }

    /**
     * Same four-colour list under another name.
     */
    public static ColorStateList pickColor(int normal, int pressed, int focused, int disabled) {
        return createColorStateList(normal, pressed, focused, disabled);
    }

    /** Normal, pressed, focused and disabled drawables; a null one leaves its state out. */
    public static Drawable createStateDrawable(Drawable normal, Drawable pressed, Drawable focused, Drawable disabled) {
        // The states are added in the same priority order as the colour lists; a drawable added
        // after NORMAL would never show.
        StateListDrawable d = new StateListDrawable();
        if (pressed != null) {
            d.addState(PRESSED, pressed);
        }
        if (focused != null) {
            d.addState(FOCUSED, focused);
        }
        if (disabled != null) {
            d.addState(DISABLED, disabled);
        }
        if (normal != null) {
            d.addState(NORMAL, normal);
        }
        return d;
    }

    /**
     * A rectangle filled with a linear gradient of the colours at the stops, running from (x0,y0) to (x1,y1). A flag
     * of 0 draws a one-pixel line of the last colour at the top edge over it.
     */
    public static Drawable createGradientDrawable(final int flag, final int[] colors, final float[] stops, final float x0,
            final float y0, final float x1, final float y1) {
        // An anonymous subclass is needed so the top line can be drawn after the gradient on every
        // draw.
        ShapeDrawable d = new ShapeDrawable(new RectShape()) {
            @Override
            protected void onDraw(android.graphics.drawable.shapes.Shape shape, android.graphics.Canvas canvas,
                    Paint paint) {
                super.onDraw(shape, canvas, paint);
                // The flag is captured at build time; any value other than 0 draws the gradient
                // alone.
                if (flag == 0) {
                    Paint line = new Paint();
                    line.setColor(colors[colors.length - 1]);
                    // The line runs from x 0 to the drawable's current bounds width at y 0, so it
                    // follows resizing; the Paint's default stroke width draws a hairline.
                    canvas.drawLine(0, 0, getBounds().width(), 0, line);
                }
            }
        };
        // CLAMP repeats the end colours beyond (x0,y0) and (x1,y1); colors and stops must have the
        // same length, or stops must be null for even spacing.
        d.getPaint().setShader(new LinearGradient(x0, y0, x1, y1, colors, stops, Shader.TileMode.CLAMP));
        return d;
    }

    /**
     * A rectangle of the colour with corners of the given radius (none when it is not positive); a positive width
     * draws only an outline of that width, 0 fills it.
     */
    public static Drawable createShapeDrawable(int color, int radius, float width) {
        // Example: a radius of -4 becomes 0, giving square corners.
        float r = radius > 0 ? radius : 0;
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, so
        // all corners get the same radius.
        ShapeDrawable d = new ShapeDrawable(new RoundRectShape(new float[] {r, r, r, r, r, r, r, r}, null, null));
        d.getPaint().setColor(color);
        // Without a positive width the paint keeps its default FILL style.
        if (width > 0) {
            d.getPaint().setStyle(Paint.Style.STROKE);
            d.getPaint().setStrokeWidth(width);
        }
        return d;
    }
}
