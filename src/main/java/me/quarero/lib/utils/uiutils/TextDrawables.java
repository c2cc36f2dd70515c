/*
 * Makes an image for a view that has no picture: draw() puts a new Tile into the ImageView, and
 * the Tile paints a rounded rectangle and one white, bold, centred capital letter. The colour
 * comes from the text's hash, so the same text always gets the same colour. Drawing happens at
 * whatever size the view gives the drawable, with the corner radius and letter size scaled from
 * that size.
 */
package me.quarero.lib.utils.uiutils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Letter tiles: a rounded rectangle in a colour picked from the text, with the text's first letter.
 */
public class TextDrawables {

    /**
     * The palette the tile colour is chosen from; its length of twelve is the divisor in Tile's
     * colour pick.
     */
    private static final int[] COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE, 0xFFFF8A65
    };

    /**
     * Returns a new object each time; it holds no state, so callers may also keep one.
     */
    public static TextDrawables roundRect() {
        return new TextDrawables();
    }

    public void draw(ImageView view, String text) {
        view.setImageDrawable(new Tile(text));
    }

    /**
     * Drawable that paints the tile; alpha and colour filter go to both paints so the box and the
     * letter fade or tint together.
     */
    static class Tile extends Drawable {

        String letter;
        Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Tile(String text) {
            // Only the first character is kept and upper-cased, e.g. "green tea" gives "G"; empty
            // text gives no letter, only the coloured box.
            letter = text.isEmpty() ? "" : text.substring(0, 1).toUpperCase();
            // Java's % keeps the sign of a negative hash, giving a value from -11 to 11, so
            // Math.abs is what makes it a valid index; e.g. a hash of -25 gives -25 % 12 = -1,
            // hence colour 1. Empty text hashes to 0 and always gets colour 0.
            tilePaint.setColor(COLORS[Math.abs(text.hashCode() % COLORS.length)]);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The corner radius is a sixth of the shorter side, e.g. a 120x90 view gets a radius
            // of 15.
            float radius = Math.min(b.width(), b.height()) / 6f;
            canvas.drawRoundRect(new RectF(b), radius, radius, tilePaint);
            if (!letter.isEmpty()) {
                // The letter is half the shorter side tall, e.g. 45 for 120x90, so it scales with
                // the view.
                textPaint.setTextSize(Math.min(b.width(), b.height()) / 2f);
                // ascent is negative and descent positive, so subtracting their average moves the
                // baseline down until the glyph's middle sits on the centre line; e.g. ascent -30
                // and descent 10 put the baseline 10 below centre.
                float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(letter, b.exactCenterX(), y, textPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            tilePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            tilePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the rounded corners leave transparent pixels at the edges of
            // the bounds.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
