/*
 * Draws a span of text on a rounded filled rectangle in its own colors, reserving extra horizontal
 * room around the text.
 */
package com.evtevia.shopassistant.weight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int textColor;
    private int backgroundColor;

    public RoundBackgroundColorSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        //左右各留出30的像素
        int width = (int) paint.measureText(charSequence, start, end) + 60;
        // Example: text measuring 100 pixels takes 160; the drawn box uses only 140 of it, leaving
        // 20 pixels after the box.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int y, int baseline, int bottom, Paint paint) {
        //先保存下原有颜色值
        int color = paint.getColor();

        int measureText = (int) paint.measureText(charSequence, start, end);

        //设置背景颜色值
        paint.setColor(backgroundColor);


        //文字左右各留出20像素，上下各缩进1个像素
        RectF rectF = new RectF(x, y + 1, measureText + 20 * 2 + x, bottom - 1);
        // The corner radius is 15 pixels on both axes; the box spans from one pixel below the line
        // top to one pixel above its bottom.
        canvas.drawRoundRect(rectF, 15, 15, paint);

        //设置字体颜色
        paint.setColor(textColor);
        canvas.drawText(charSequence, start, end, x + 20, baseline, paint);
        //恢复画笔的原始颜色
        paint.setColor(color);
    }
}
