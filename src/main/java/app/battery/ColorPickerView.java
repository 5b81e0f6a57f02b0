/*
 * Custom view for picking a color. It draws a hue bar at the top, a saturation and brightness
 * square below it, and a row with an OK and a Cancel button. All sizes scale with the screen
 * width. The hue strip and the shading overlay are rendered once into bitmaps in the constructor;
 * onDraw only composes them with markers for the current selection. Touches inside the bar or the
 * square update selectedHsv and redraw. Lifting a finger on OK reports the selected color; lifting
 * it on Cancel reports the original color.
 */
package app.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import ui.ColorDialogListener;

public final class ColorPickerView extends View {

    public final Bitmap shadeBitmap;

    public final Bitmap hueBitmap;

    public final float padding;

    public final float barHeight;

    public final float size;

    public final Paint paint;

    public final ColorListener listener;

    /**
     * Scratch HSV array: the constructor uses it to paint the hue strip, and onDraw uses it to
     * fill the square with the pure hue.
     */
    public final float[] hueHsv = new float[3];

    /**
     * Current selection as hue 0–360, saturation 0–1 and value 0–1. Touches write it; onDraw reads
     * it.
     */
    public final float[] selectedHsv = new float[3];

    public final float markerHalfWidth;

    public final int originalColor;

    @SuppressWarnings("MagicNumber")
    public ColorPickerView(Context ctx, ColorDialogListener listener, int originalColor) {
        super(ctx);

        setBackgroundColor(0xFF222222);

        this.listener = listener;
        Color.colorToHSV(originalColor, selectedHsv);
        Color.colorToHSV(originalColor, hueHsv);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The scale is the screen width over 480 px, e.g. a 1000 px width gives 2.08.
        float scale = (displayMetrics.widthPixels / 480f);
        // With a 1080 px wide screen the scale is 2.25, giving size 810, padding 45, barHeight 135
        // and markerHalfWidth 9.
        size = 360 * scale;
        padding = 20 * scale;
        barHeight = 60 * scale;
        markerHalfWidth = 4 * scale;
        this.originalColor = originalColor;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 20);
        // Hue-bar
        hueBitmap = Bitmap.createBitmap((int) size, (int) barHeight, Bitmap.Config.ARGB_8888);
        Canvas hueCanvas = new Canvas(hueBitmap);
        paint.setAntiAlias(false);
        hueHsv[0] = 0;
        hueHsv[1] = 1;
        hueHsv[2] = 1;
        for (int x = 0; x <= size; x++) {
            // Each column x gets hue 360/size*x at full saturation and value, so the hue runs
            // through 0–360 across the bar.
            hueHsv[0] = 360f/ size * x;
            paint.setColor(Color.HSVToColor(hueHsv));
            paint.setStrokeWidth(1);
            hueCanvas.drawLine(x, 0, x, barHeight, paint);
        }
        // Shade-square
        shadeBitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shadeBitmap);
        Paint shadePaint = new Paint();
        shadePaint.setAntiAlias(false);
        int[] colors = new int[2];
        for (float x = 0; x <= size; x++) {
            // Each column is a vertical gradient from white down to black. The white's alpha falls
            // from 0xff at the left edge to 0 at the right; at x = size/2 the alpha is int(127.5)
            // = 127. Drawn over a pure hue fill, this makes the horizontal axis saturation and the
            // vertical axis value.
            colors[0] = Color.argb((int) (0xff - 0xff / size * x), 0xff, 0xff, 0xff);
            colors[1] = Color.BLACK;
            LinearGradient shade = new LinearGradient(x, 0, x, size, colors, null, Shader.TileMode.REPEAT);
            shadePaint.setShader(shade);
            canvas.drawLine(x, 0, x, size, shadePaint);
        }
        shadePaint.setShader(null);
    }

    @Override
    @SuppressWarnings("MagicNumber")
    public final void onDraw(Canvas canvas) {
        // The hue marker sits at padding + size*H/360. With size 810 and hue 180, it is at 405 +
        // padding.
        final float hueX = size / 360 * selectedHsv[0] + padding;
        final float hueY = 0;
        final float shadeX = padding;
        final float shadeY = padding + barHeight;
        canvas.drawBitmap(hueBitmap, padding, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(hueX - markerHalfWidth, hueY, hueX + markerHalfWidth, barHeight, paint);
        hueHsv[0] = selectedHsv[0];
        hueHsv[1] = 1;
        hueHsv[2] = 1;
        paint.setColor(Color.HSVToColor(hueHsv));
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        // The square is first filled with the pure selected hue. The semi-transparent shade bitmap
        // drawn on top then produces the saturation and value shading.
        canvas.drawRect(padding, barHeight + padding, padding + size, barHeight + padding + size, paint);
        canvas.drawBitmap(shadeBitmap, shadeX, shadeY, null);
        final float shadeSelectX = padding + size * selectedHsv[1];
        // The ring marker is placed at saturation along x and at 1 - value along y, which inverts
        // how onTouchEvent derives them.
        final float shadeSelectY = padding + barHeight + size * (1 - selectedHsv[2]);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        // On the dark lower half (value below 0.5), markers and text switch to white so they stay
        // visible.
        if (selectedHsv[2] < 0.5) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.BLACK);
        }
        canvas.drawCircle(shadeSelectX, shadeSelectY, 2 * markerHalfWidth, paint);
        // Draw "ok"-button
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.HSVToColor(selectedHsv));
        // The OK button spans from padding to (padding + size)/2 and shows the currently selected
        // color.
        canvas.drawRect(padding, barHeight + padding + size + padding, (padding + size) * 0.5f, barHeight + padding + size + padding + barHeight, paint);
        if (selectedHsv[2] < 0.5) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.BLACK);
        }
        canvas.drawText("OK", 0.25f * size + padding, barHeight * 0.6f + (barHeight + padding + size + padding), paint);
        // Draw "cancel"-button
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(originalColor);
        canvas.drawRect((padding + size) * 0.5f + padding, barHeight + padding + size + padding, padding + size, barHeight + padding + size + padding + barHeight, paint);
        int colorSum = Color.red(originalColor) + Color.green(originalColor) + Color.blue(originalColor);
        // The text turns white when R+G+B is at most 255. Pure red (255+0+0 = 255) gets white
        // text; yellow (510) gets black.
        if (colorSum < 0xFF + 1) { // make button-text visible
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.BLACK);
        }
        canvas.drawText("Cancel", 0.75f * size + padding, barHeight * 0.6f + (barHeight + padding + size + padding), paint);

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size ignores the parent's specs. At scale 2.25 it is 45+810+45 = 900 wide
        // and 135+45+810+45+135+45 = 1215 tall.
        setMeasuredDimension((int) (padding + size + padding),
                (int) (barHeight + padding + size + padding + barHeight + padding));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float hueX = padding;
        float hueY = 0;
        float shadeX = padding;
        float shadeY = padding + barHeight;
        // The comparisons are strict, so touches exactly on an edge change nothing.
        if (x > hueX && x < hueX + size && y > hueY && y < hueY + barHeight) {
            // Hue is derived linearly from x: with size 810, x = padding + 405 gives 405*360/810 =
            // 180.
            selectedHsv[0] = (x - hueX) * (360f / size);
            invalidate();
        }
        if (x > shadeX && x < shadeX + size && y > shadeY && y < shadeY + size) {
            selectedHsv[1] = (x - shadeX) * (1f / size);
            // Value is inverted, so the top of the square is 1 (bright) and the bottom is 0.
            selectedHsv[2] = 1 - (y - shadeY) * (1f / size);
            invalidate();
        }
        float okX = padding;
        float okY = barHeight + padding + size + padding;
        if (x > okX && x < (padding + size) * 0.5f && y > okY && y < okY + barHeight) {
            // Bar and square track every move, but the buttons react only on ACTION_UP inside
            // their bounds, so dragging across a button does not confirm.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onColorSelected(Color.HSVToColor(selectedHsv));
            }
        }
        float cancelX = (padding + size) * 0.5f + padding;
        float cancelY = barHeight + padding + size + padding;
        if (x > cancelX && x < padding + size && y > cancelY && y < cancelY + barHeight) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onColorSelected(originalColor);
            }
        }
        // Returning true on every event keeps the down, move and up events of a gesture coming to
        // this view.
        return true;
    }
}
