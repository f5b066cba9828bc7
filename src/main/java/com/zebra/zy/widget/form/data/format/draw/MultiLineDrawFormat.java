package com.zebra.zy.widget.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zebra.zy.widget.form.core.TableConfig;
import com.zebra.zy.widget.form.data.style.FontStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a cell's text in its font style, wrapped into lines that fit the cell's width (and at each
 * line break), the block centred vertically and each line placed by the style's alignment.
 */
public class MultiLineDrawFormat<T> {

    /**
     * width is the default cell width the table was built with; lines wrap at the width of the
     * cell actually drawn, so it is not kept.
     */
    public MultiLineDrawFormat(int width) {
    }

    public void draw(Canvas canvas, RectF rect, String text, FontStyle style, TableConfig config) {
        if (TextUtils.isEmpty(text) || style == null) {
            return;
        }
        TextPaint paint = config.getTextPaint();
        style.fillPaint(paint);
        // Lets the style's getMill getters measure this text when the table is saved.
        style.setDrawTextAttr(text, paint);
        float zoom = config.getZoom();
        paint.setTextSize(paint.getTextSize() * zoom);
        float padding = config.dp10 / 2f * zoom;
        List<String> lines = wrap(text, paint, rect.width() - 2 * padding);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.descent - fm.ascent;
        float lineHeight = fontHeight * Math.max(1, style.getLineSpacing());
        float y = rect.centerY() - (lineHeight * (lines.size() - 1) + fontHeight) / 2 - fm.ascent;
        float x;
        if (paint.getTextAlign() == Paint.Align.CENTER) {
            x = rect.centerX();
        } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
            x = rect.right - padding;
        } else {
            x = rect.left + padding;
        }
        canvas.save();
        canvas.clipRect(rect);
        for (String line : lines) {
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }
        canvas.restore();
    }

    /**
     * Splits at line breaks, then each part into pieces no wider than width (at least one
     * character each). An empty part gives an empty line.
     */
    private static List<String> wrap(String text, Paint paint, float width) {
        List<String> lines = new ArrayList<>();
        for (String part : text.split("\n", -1)) {
            do {
                int count = Math.min(part.length(), Math.max(1, paint.breakText(part, true, width, null)));
                lines.add(part.substring(0, count));
                part = part.substring(count);
            } while (part.length() > 0);
        }
        return lines;
    }
}
