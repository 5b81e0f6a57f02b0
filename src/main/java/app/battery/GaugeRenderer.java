/*
 * Renders the battery level as a square gauge bitmap: a circular arc plus the level number in the
 * middle. renderIcon sets center and the sizes, then picks one of two looks: a dark disc with a
 * colored or gradient arc, or a ring in the theme's colors. It then calls drawProgress for the arc
 * and drawLabel for the number. textPaint is shared by the arc, the fill and the text, so its
 * style, color and shader are reset before each step. center must be set by renderIcon before
 * drawLabel or createGradient uses it.
 */
package app.battery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;

import it.brivivik.android.batteryacefree.R;

public final class GaugeRenderer {
    public final WidgetSettings settings;
    public final int buttonColor;
    public final int titleColor;
    public final Paint textPaint;
    public final Paint ringPaint;
    /**
     * The label text is this value, captured once at construction, while drawProgress reads
     * settings.level on every call.
     */
    public final int value;
    public final Rect textBounds = new Rect();
    public float center;

    @SuppressWarnings("deprecation")
    public GaugeRenderer(Resources resources, WidgetSettings settings) {
        this.titleColor = resources.getColor(R.color.titles, null);
        this.buttonColor = resources.getColor(R.color.miniButtons, null);
        this.settings = settings;
        this.textPaint = new Paint();
        // The literal string "null" selects the default typeface; any other value is loaded as an
        // asset font path.
        if (settings.fontType.equals("null")) {
            textPaint.setTypeface(null);
        } else {
            textPaint.setTypeface(Typeface.createFromAsset(resources.getAssets(), settings.fontType));
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeCap(Paint.Cap.BUTT);
        this.ringPaint = new Paint();
        ringPaint.setColor(Color.BLACK);
        ringPaint.setAntiAlias(true);
        ringPaint.setAlpha(170);
        ringPaint.setStyle(Paint.Style.STROKE);
        this.value = settings.level;
    }

    /**
     * Angles follow Canvas.drawArc: 0° is three o'clock, and positive sweeps go clockwise. A full
     * level of 100 maps to 360°, e.g. a level of 25 sweeps 90°.
     */
    @SuppressWarnings("MagicNumber")
    public final void drawProgress(Canvas canvas, RectF oval) {
        switch (settings.direction) {
            // The arc starts at twelve o'clock and grows clockwise.
            case 1 -> canvas.drawArc(oval, -90f, settings.level * 3.6f, false, textPaint);
            case 2 ->
                    canvas.drawArc(oval, 1.8f * (100 - settings.level) - 270f, settings.level * 3.6f, false, textPaint);
            case 3 ->
                    canvas.drawArc(oval, 1.8f * (100 - settings.level) - 90f, settings.level * 3.6f, false, textPaint);
            case 4 -> {
                // Two arcs, each sweeping 1.8*level, centered on nine o'clock (180°) and three
                // o'clock (0°), so together they cover 3.6*level degrees.
                canvas.drawArc(oval, 0.9f * (100 - settings.level) + 90f, 180f - 1.8f * (100 - settings.level), false, textPaint);
                canvas.drawArc(oval, 0.9f * (100 - settings.level) - 90f, 180f - 1.8f * (100 - settings.level), false, textPaint);
            }
            case 5 -> {
                // Like direction 4, but the two arcs are centered on twelve o'clock (270°) and six
                // o'clock (90°).
                canvas.drawArc(oval, 0.9f * (100 - settings.level) + 180f, 180f - 1.8f * (100 - settings.level), false, textPaint);
                canvas.drawArc(oval, 0.9f * (100 - settings.level), 180f - 1.8f * (100 - settings.level), false, textPaint);
            }
            case 6 -> {
                ringPaint.setColor(Color.DKGRAY);
                // A dark gray arc covers the bottom quarter from 45° to 135°. The level arc then
                // starts at 135° and sweeps at most 270° at level 100; at level 50 it sweeps 135°
                // and ends at twelve o'clock.
                canvas.drawArc(oval, 45f, 90f, false, ringPaint);
                canvas.drawArc(oval, 135f, settings.level * 2.7f, false, textPaint);
            }
            // The arc ends at twelve o'clock: start 3.6*(100-L) - 90 plus sweep 3.6*L is always
            // 270°. It therefore grows counter-clockwise from the top; at level 25 it spans from
            // nine o'clock to twelve.
            default -> canvas.drawArc(oval, 3.6f * (100 - settings.level) - 90f, settings.level * 3.6f, false, textPaint);
        }
    }

    @SuppressWarnings("MagicNumber")
    public final void drawLabel(Canvas canvas, float scale) {
        String labelText = String.valueOf(value);

        textPaint.setStyle(Paint.Style.FILL);
        float default_text_size = 10;
        textPaint.setTextSize(default_text_size);
        textPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
        // The text is measured at size 10, and the diagonal of its bounds serves as the size
        // reference.
        float enclosing_rect_size = (float) Math.sqrt((textBounds.height() * textBounds.height() + textBounds.width() * textBounds.width()));
        float text_size = default_text_size * scale / enclosing_rect_size;
        // Text bounds grow linearly with text size, so this scales the label until its diagonal is
        // about 68*scale px; a 200 px widget gives a diagonal of roughly 136 px.
        textPaint.setTextSize(text_size * 68f);
        textPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
        // The text is left-aligned because getTextBounds measures from a left-aligned origin.
        // Subtracting the bounds' center then places the visible glyphs exactly on the gauge
        // center.
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(labelText, center - textBounds.exactCenterX(), center - textBounds.exactCenterY(), textPaint);
    }

    public final Bitmap renderIcon(int widgetSize) {
        float sizeScale = widgetSize / 100f;
        center = widgetSize / 2f;
        // The inset and thickness are per 100 px of widget. A 200 px widget gets an inset of 14, a
        // ring 18 px thick, and an oval from 14 to 186.
        float ring_inset = 7 * sizeScale;
        float ring_thickness = 9 * sizeScale;
        Bitmap bitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (settings.useColorNotif) {
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(0xFF111111);
            canvas.drawCircle(center, center, center, textPaint);
            ringPaint.setStrokeWidth(ring_thickness);
            textPaint.setStrokeWidth(ring_thickness);
            textPaint.setStyle(Paint.Style.STROKE);
            RectF oval = new RectF(ring_inset, ring_inset, widgetSize - ring_inset, widgetSize - ring_inset);
            if (settings.useGradient) {
                // The limits are percentages turned into fractions of a turn. With low 15 and
                // medium 30, limitMed is 0.30 and limitMid is halfway between, 0.225.
                float limitMed = settings.limitMed * 0.01f;
                float limitMid = (settings.limitLow + (settings.limitMed - settings.limitLow) * 0.5f) * 0.01f;
                switch (settings.direction) {
                    // Rotating by -90° starts the sweep at twelve o'clock, where the direction-1
                    // arc begins. Low color is at the start, the medium limit is at limitMed, and
                    // high color is at a full turn.
                    case 1 -> textPaint.setShader(createGradient(-90f, new float[]{0.0f, limitMed, 1.0f}, new int[]{settings.lowColor, settings.midColor, settings.hiColor}));
                    // A symmetric gradient: low color at both ends of the turn, high color at the
                    // half turn, and medium at limitMid from either end.
                    case 2 -> textPaint.setShader(createGradient(-90f, new float[]{0.0f, limitMid, 0.5f, 1.0f - limitMid, 1.0f}, new int[]{settings.lowColor, settings.midColor, settings.hiColor, settings.midColor, settings.lowColor}));
                    case 3 -> textPaint.setShader(createGradient(90f, new float[]{0.0f, limitMid, 0.5f, 1.0f - limitMid, 1.0f}, new int[]{settings.lowColor, settings.midColor, settings.hiColor, settings.midColor, settings.lowColor}));
                    case 4 -> {
                        // The four color runs below each fill only a quarter turn, so the mid stop
                        // is compressed by 0.4.
                        limitMid *= 0.4f;
                        // Two mirrored half turns, each low→high→low. With no rotation, low sits
                        // at three and nine o'clock and high at six and twelve.
                        textPaint.setShader(createGradient(0.0f, new float[]{0.0f, limitMid, 0.25f, 0.5f - limitMid, 0.5f, limitMid + 0.5f, 0.75f, 1.0f - limitMid, 1.0f}, new int[]{settings.lowColor, settings.midColor, settings.hiColor, settings.midColor, settings.lowColor, settings.midColor, settings.hiColor, settings.midColor, settings.lowColor}));
                    }
                    case 5 -> {
                        limitMid *= 0.4f;
                        textPaint.setShader(createGradient(90f, new float[]{0.0f, limitMid, 0.25f, 0.5f - limitMid, 0.5f, limitMid + 0.5f, 0.75f, 1.0f - limitMid, 1.0f}, new int[]{settings.lowColor, settings.midColor, settings.hiColor, settings.midColor, settings.lowColor, settings.midColor, settings.hiColor, settings.midColor, settings.lowColor}));
                    }
                    case 6 ->
                            textPaint.setShader(createGradient(135f, new float[]{0.0f, limitMed * 0.75f, 0.75f}, new int[]{settings.lowColor, settings.midColor, settings.hiColor}));
                    default ->
                            textPaint.setShader(createGradient(-90f, new float[]{0.0f, 1.0f - limitMed, 1.0f}, new int[]{settings.hiColor, settings.midColor, settings.lowColor}));
                }
            }
            drawProgress(canvas, oval);
            // The shader is cleared before the label is drawn; otherwise the gradient would also
            // paint the number.
            textPaint.setShader(null);
            // Opaque white, so the label is readable on the dark background circle.
            textPaint.setColor(Color.WHITE);
            drawLabel(canvas, sizeScale);
        } else {
            RectF oval = new RectF();
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(ring_thickness);
            textPaint.setColor(buttonColor);
            // Without the colored style, a full ring in the button color serves as the track. The
            // progress arc and the label are drawn over it in the title color.
            canvas.drawCircle(center, center, center - ring_inset, textPaint);
            textPaint.setStrokeWidth(ring_thickness);
            textPaint.setStyle(Paint.Style.STROKE);
            oval.set(ring_inset, ring_inset, widgetSize - ring_inset, widgetSize - ring_inset);
            textPaint.setColor(titleColor);
            drawProgress(canvas, oval);
            drawLabel(canvas, sizeScale);
        }
        return bitmap;
    }

    /**
     * SweepGradient positions are fractions of a full turn starting at three o'clock. The local
     * matrix rotates the whole gradient about center by startAngle, and a zero angle skips the
     * matrix.
     */
    public final SweepGradient createGradient(float startAngle, float[] positions, int[] colors) {
        SweepGradient gradient = new SweepGradient(center, center, colors, positions);
        if (startAngle != 0) {
            Matrix gradientMatrix = new Matrix();
            gradientMatrix.preRotate(startAngle, center, center);
            gradient.setLocalMatrix(gradientMatrix);
        }
        return gradient;
    }
}
